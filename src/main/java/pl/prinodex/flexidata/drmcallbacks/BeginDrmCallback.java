/*
 * Receives either an error status with its exception, or a ready address and authorization.
 */
package pl.prinodex.flexidata.drmcallbacks;

import pl.prinodex.flexidata.events.BeginDrmData;

public interface BeginDrmCallback {
    void onDrmError(BeginDrmData.Status status, Exception ex);

    void onDrmReady(String url, String authorization);
}
