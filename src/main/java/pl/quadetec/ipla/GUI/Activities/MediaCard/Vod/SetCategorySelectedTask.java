/*
 * Holds the observe-category button state to set later. When run, it marks the activity's
 * observe-category button selected or unselected.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class SetCategorySelectedTask implements Runnable {
    final VodOverviewBaseActivity activity;
    final boolean selected;

    SetCategorySelectedTask(VodOverviewBaseActivity activity, boolean selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void run() {
        activity.mObserveCategoryButton.setSelected(selected);
    }
}
