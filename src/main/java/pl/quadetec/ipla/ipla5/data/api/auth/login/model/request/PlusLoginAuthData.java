package pl.quadetec.ipla.ipla5.data.api.auth.login.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Login data of a phone operator account: the phone number (msisdn), password and device.
 */
public class PlusLoginAuthData extends JsonRPCParams.AuthData {

    public final String msisdn;

    public final String password;

    public final DeviceId deviceId;

    public PlusLoginAuthData(String msisdn, String password, DeviceId deviceId) {
        this.msisdn = msisdn;
        this.password = password;
        this.deviceId = deviceId;
    }
}
