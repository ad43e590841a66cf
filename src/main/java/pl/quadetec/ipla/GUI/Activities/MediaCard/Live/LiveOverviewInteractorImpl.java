/*
 * Fetches a MediaDef through the MediaCache singleton, printing and swallowing any exception so
 * callers get null instead.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.Media.MediaDef;

public class LiveOverviewInteractorImpl implements LiveOverviewContract.MediaProvider {
    private static final String TAG = "LiveOverviewInteractor";

    @Override
    public MediaDef fetchMedia(String mediaId, int options) {
        // Stays null if the cache throws.
        MediaDef result = null;
        try {
            result = MediaCache.getInstance().fetchMedia(mediaId, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
