package pl.prinodex.gmapi;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.utils.RequestParams;

/**
 * DRM request factory
 */
public interface DrmRequestFactory {

    /**
     * Creates a DrmRequest from the given arguments
     *
     * @param args request arguments
     * @return DRM request
     */
    DrmRequest createDrmRequest(Object... args);

    /**
     * Creates Request params based on given arguments
     *
     * @param args request arguments
     * @return request params for DRM request
     */
    RequestParams createRequestParams(Object... args);
}
