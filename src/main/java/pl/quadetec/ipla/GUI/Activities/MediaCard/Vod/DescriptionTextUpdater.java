/*
 * Runnable that sets the VOD card's description text on the activity's description view, doing
 * nothing when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class DescriptionTextUpdater implements Runnable {

    final VodOverviewBaseActivity activity;
    final String description;

    DescriptionTextUpdater(VodOverviewBaseActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void run() {
        if (activity.mDescriptionView != null) {
                activity.mDescriptionView.setDescriptionText(description);
        }
    }
}
