/*
 * Runnable that sets the given poster image path on the activity's description view. It is skipped
 * when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class SetPosterRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final String poster;

    SetPosterRunnable(LiveOverviewBaseActivity act, String imagePath) {
        activity = act;
        poster = imagePath;
    }

    @Override
    public void run() {
        if (activity.mDescriptionView != null) {
            activity.mDescriptionView.setPoster(poster);
        }
    }
}
