package pl.quadetec.ipla.ipla5.data.api.auth.login.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Login data of a Facebook account: its access token (kept as the account login) and device.
 */
public class FacebookLoginAuthData extends JsonRPCParams.AuthData {

    public final String fbAccessToken;

    public final DeviceId deviceId;

    public FacebookLoginAuthData(String fbAccessToken, DeviceId deviceId) {
        this.fbAccessToken = fbAccessToken;
        this.deviceId = deviceId;
    }
}
