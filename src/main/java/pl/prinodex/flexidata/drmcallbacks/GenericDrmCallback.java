/*
 * Contract for DRM handlers: execute a request, report an error and accept a begin callback.
 */
package pl.prinodex.flexidata.drmcallbacks;

public interface GenericDrmCallback {
    Object execute(DrmRequest request) throws Exception;
    String getError();
    void setBeginDrmCallback(BeginDrmCallback beginDrmCallback);
}
