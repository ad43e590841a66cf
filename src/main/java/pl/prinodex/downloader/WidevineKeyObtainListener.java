/*
 * Handles replies to the DRM key requests of a WidevineDataFetcher. Each reply releases its
 * session. The handler is detached and the listener told once every pending license has succeeded,
 * or as soon as one fails.
 */
package pl.prinodex.downloader;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DrmSession;

class WidevineKeyObtainListener implements DefaultDrmSession.KeyObtainListener {
    final WidevineDataFetcher fetcher;
    WidevineKeyObtainListener(final WidevineDataFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void onKeysObtained(String keySetId, DrmSession session) {
        // With licenseCount at 2, the first success leaves 1 and stops there. The second reaches 0
        // and reports onLicenseAcquired.
        this.fetcher.licenseCount--;
        this.fetcher.releaseDrmSession(session);
        if (this.fetcher.licenseCount == 0) {
            if (this.fetcher.handler != null) {
                this.fetcher.handler.detach();
            }
            if (this.fetcher.listener != null) {
                this.fetcher.listener.onLicenseAcquired();
            }
        }
    }

    @Override
    public void onKeyError(Exception e, DrmSession session) {
        // Zeroing the count ends the wait at once, so one error fails the whole batch.
        this.fetcher.licenseCount = 0;
        this.fetcher.releaseDrmSession(session);
        if (this.fetcher.handler != null) {
            this.fetcher.handler.detach();
        }
        if (this.fetcher.listener != null) {
            this.fetcher.listener.onLicenseFailure(e);
        }
    }
}
