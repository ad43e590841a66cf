/*
 * Debounced click handler for the back button that forwards each accepted click to the activity's
 * onBackButtonClick().
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final VodOverviewBaseActivity_ViewBinding binding;
    final VodOverviewBaseActivity activity;

    BackClickListener(VodOverviewBaseActivity_ViewBinding binding, VodOverviewBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Called by DebouncingOnClickListener only for clicks it does not drop as repeats of a click
     * still being handled.
     */
    @Override
    public void doClick(View v) {
        activity.onBackButtonClick();
    }
}
