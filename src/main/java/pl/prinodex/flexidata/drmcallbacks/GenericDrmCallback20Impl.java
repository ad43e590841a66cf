package pl.prinodex.flexidata.drmcallbacks;

import android.content.Context;

/**
 * Base of the DRM callbacks of the 2.0 API: keeps the material, session and licence server data
 * and runs each request through executeRequest.
 */
public abstract class GenericDrmCallback20Impl implements GenericDrmCallback {

    protected Context context;
    protected String assetId;
    protected String token;
    protected String origin;
    protected String licenseUrl;
    protected int serverType;
    protected String agent;
    protected String os;
    /** Used by the pseudo DRM callback; set by its owner when known. */
    protected String licenseServerUrl;
    protected String deviceMnemonic;
    protected String language;
    protected String segment;
    protected String adGroup;
    protected String mpdServer;

    public GenericDrmCallback20Impl(Context context, String assetId, String token, String origin, String licenseUrl, int serverType, String agent, String os) {
        this.context = context;
        this.assetId = assetId;
        this.token = token;
        this.origin = origin;
        this.licenseUrl = licenseUrl;
        this.serverType = serverType;
        this.agent = agent;
        this.os = os;
        this.licenseServerUrl = licenseUrl;
    }

    @Override
    public Object execute(DrmRequest request) throws Exception {
        return executeRequest(request);
    }

    public Object executeRequest(DrmRequest request) throws Exception {
        return null;
    }
}
