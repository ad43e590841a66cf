/*
 * Loads the media for the activity's mediaId and cpid through the RPC service and stores it on the
 * activity.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;

class MediaLoadRunnable implements Runnable {

    final TvPlayerActivity activity;

    MediaLoadRunnable(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.media = GetMediaServicesRPC.getInstance().getMedia(activity.mediaId, activity.cpid);
        // On a null result nothing is shown and activity.media stays null.
        if (activity.media != null) {
            activity.playerPresenter.showRelatedMedia(activity.media);
        }
    }
}
