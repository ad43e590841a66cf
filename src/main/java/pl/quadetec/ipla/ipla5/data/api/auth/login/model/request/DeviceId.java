package pl.quadetec.ipla.ipla5.data.api.auth.login.model.request;

/**
 * The device a login comes from, sent as {"type": ..., "value": ...}.
 */
public class DeviceId {

    public final String type;

    public final String value;

    public DeviceId(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
