package pl.quadetec.ipla.ipla5.data.api.auth.login.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Login data of an ICOK account, under the ICOK key names.
 */
public class IcokLoginAuthData extends JsonRPCParams.AuthData {

    public final String loginICOK;

    public final String passwordICOK;

    public final DeviceId deviceIdICOK;

    public IcokLoginAuthData(String login, String password, DeviceId deviceId) {
        this.loginICOK = login;
        this.passwordICOK = password;
        this.deviceIdICOK = deviceId;
    }
}
