/*
 * Runnable that shows or hides the trailer on the description view. When shown it attaches a
 * TrailerClickListener; when hidden it passes a null listener.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class TrailerPosterUpdater implements Runnable {

    final VodOverviewBaseActivity activity;
    final boolean showTrailer;

    TrailerPosterUpdater(VodOverviewBaseActivity activity, boolean showTrailer) {
        this.activity = activity;
        this.showTrailer = showTrailer;
    }

    @Override
    public void run() {

        TrailerClickListener trailerClickListener = new TrailerClickListener(this);

        if (activity.mDescriptionView != null) {
            // The listener is built on every run but is passed on only when showTrailer is true.
            activity.mDescriptionView.setTrailer(showTrailer, showTrailer ? trailerClickListener : null);
        }
    }
}
