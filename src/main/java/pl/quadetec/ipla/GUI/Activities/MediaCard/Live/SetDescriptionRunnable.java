/*
 * Runnable that writes the given description text into the activity's description view, and does
 * nothing when that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class SetDescriptionRunnable implements Runnable {

    final LiveOverviewBaseActivity activity;

    final String description;

    SetDescriptionRunnable(LiveOverviewBaseActivity act, String txt) {
        activity = act;
        description = txt;
    }

    @Override
    public void run() {
        if (activity.mDescriptionView != null) {
            activity.mDescriptionView.setDescriptionText(description);
        }
    }
}
