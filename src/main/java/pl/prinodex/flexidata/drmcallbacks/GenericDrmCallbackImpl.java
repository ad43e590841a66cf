package pl.prinodex.flexidata.drmcallbacks;

import android.content.Context;

/**
 * Base of the older DRM callbacks: keeps the licence server access data and runs each request
 * through executeRequest.
 */
public abstract class GenericDrmCallbackImpl implements GenericDrmCallback {

    protected Context context;
    protected String licenseServerUrl;
    protected String clientId;
    protected String secret;
    protected String deviceId;
    protected String language;
    /** Filled from the session by the owner before a request, when known. */
    protected String token;
    protected String deviceMnemonic;
    protected String adGroup;
    protected String segment;

    public GenericDrmCallbackImpl(Context context, String licenseServerUrl, String clientId, String secret, String deviceId, String language) {
        this.context = context;
        this.licenseServerUrl = licenseServerUrl;
        this.clientId = clientId;
        this.secret = secret;
        this.deviceId = deviceId;
        this.language = language;
    }

    @Override
    public Object execute(DrmRequest request) throws Exception {
        return executeRequest(request);
    }

    public Object executeRequest(DrmRequest request) throws Exception {
        return null;
    }
}
