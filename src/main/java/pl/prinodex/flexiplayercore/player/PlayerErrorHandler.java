/*
 * Logs each error a player reports under two tags and may recover from it. For
 * ANDROID_INTERNAL_ERROR it checks whether the current playback item is an ad. An ad error ends
 * the handling with no further notice. Any other internal error makes the manager restart. Every
 * error that is not dropped reaches the manager's errorListener if one is set, after being filled
 * with its source, statistics data, the current item's URL and an ad flag. The handler reads the
 * manager's playbackItems and currentIndex but never changes them.
 */
package pl.prinodex.flexiplayercore.player;

import pl.prinodex.commonutils.Log;

class PlayerErrorHandler implements GenericPlayer.ErrorListener {
    final PlayerManager manager;

    PlayerErrorHandler(PlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(PlayerError error, int arg1, int arg2, Object data) {
        Log.error("PlayerManager", String.format("mInternalErrorListener - error: %s  arg1: %s arg2: %s  data: %s", error, arg1, arg2, data));
        Log.error("FLEXIERROR", String.format("PlayerManager - error: %s  arg1: %s arg2: %s  data: %s", error, arg1, arg2, data));

        PlayerError.Error errorType = error.getError();
        if(errorType == PlayerError.Error.ANDROID_INTERNAL_ERROR) {
            Log.error("PlayerManager", "mInternalErrorListener - errorType: ANDROID_INTERNAL_ERROR");

            boolean isAd  = false;

            // A null list or an index past the end leaves isAd false, so the error is treated as
            // non-ad and triggers a restart.
            if (manager.playbackItems != null && manager.currentIndex < manager.playbackItems.size()) {
                PlayerEntry entry = manager.playbackItems.get(manager.currentIndex);
                if (entry != null && entry.getSource() != null) {
                    isAd = entry.getSource().isAdSource();
                }
            }

            // An ad's internal error returns early, so the external errorListener never hears of
            // it. A non-ad error restarts playback and then still falls through to the
            // notification below.
            if (isAd) {
                Log.error("PlayerManager", "advert error - silent error");
                return;
            } else {
                Log.error("PlayerManager", "probably hls error - restarting");
                manager.restart();
            }
        } else if (    errorType == PlayerError.Error.DASH_RENDERER_ERROR
                    || errorType == PlayerError.Error.DASH_SOURCE_ERROR
                    || errorType == PlayerError.Error.DASH_UNEXPECTED_ERROR
                    || errorType == PlayerError.Error.OBTERIA_CONNECTIVITY_ERROR
                    || errorType == PlayerError.Error.OBTERIA_DRM_ERROR
                    || errorType == PlayerError.Error.OBTERIA_INTERNAL_ERROR
                    || errorType == PlayerError.Error.OBTERIA_LICENSE_UPDATE_ERROR
                    || errorType == PlayerError.Error.OBTERIA_PLAYBACK_ERROR) {
        }


        if (manager.errorListener != null) {
            // Maps the player that raised the error back to the source the manager assigned it, so
            // the listener sees which item failed.
            error.setSource(manager.getSourceForPlayer(error.getPlayer()));
            error.setStatisticsData(manager.getStatisticsData());
            // When the index is out of range the error keeps whatever URL and ad flag it already
            // had.
            if (manager.playbackItems != null && manager.currentIndex < manager.playbackItems.size()) {
                PlayerEntry entry = manager.playbackItems.get(manager.currentIndex);
                boolean isAd = false;

                if (entry != null && entry.getSource() != null) {
                    isAd = entry.getSource().isAdSource();
                    error.setVideoUrl(entry.getUrl());
                }

                error.setIsAd(isAd);
            }
            manager.errorListener.onError(error, arg1, arg2, data);

        }
    }
}
