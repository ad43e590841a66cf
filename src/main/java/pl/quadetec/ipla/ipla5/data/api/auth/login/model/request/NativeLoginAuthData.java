package pl.quadetec.ipla.ipla5.data.api.auth.login.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Login data of a native account: login, password and device.
 */
public class NativeLoginAuthData extends JsonRPCParams.AuthData {

    public final String login;

    public final String password;

    public final DeviceId deviceId;

    public NativeLoginAuthData(String login, String password, DeviceId deviceId) {
        this.login = login;
        this.password = password;
        this.deviceId = deviceId;
    }
}
