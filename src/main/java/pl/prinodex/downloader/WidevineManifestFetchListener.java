/*
 * Handles the DASH manifest download of a WidevineDataFetcher. A loaded manifest is stored, and
 * license fetching begins only if a listener is set. An error quits the fetcher's looper and
 * reports the failure.
 */
package pl.prinodex.downloader;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

import java.io.IOException;

class WidevineManifestFetchListener implements WidevineMpdFetcher.MpdListener {
    final WidevineDataFetcher fetcher;
    WidevineManifestFetchListener(final WidevineDataFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void onManifestLoaded(DashManifest manifest) {
        this.fetcher.manifest = manifest;
        if (this.fetcher.listener != null) {
            this.fetcher.getLicense();
        }
    }

    @Override
    public void onManifestError(IOException exception) {
        if (this.fetcher.looper != null) {
            // Quitting makes Looper.loop return, which ends the fetcher's worker thread before the
            // listener hears of the failure.
            this.fetcher.looper.quit();
        }
        if (this.fetcher.listener != null) {
            this.fetcher.listener.onFailure(exception);
        }
    }
}
