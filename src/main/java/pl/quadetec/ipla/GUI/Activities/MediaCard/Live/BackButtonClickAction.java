/*
 * Forwards a back-button click to the activity's onBackButtonClick, and the butterknife debouncing
 * base class ignores further clicks until the main thread resets it, so a quick double tap
 * triggers the handler once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackButtonClickAction extends DebouncingOnClickListener {
    final LiveOverviewBaseActivity_ViewBinding binding;

    final LiveOverviewBaseActivity activity;

    BackButtonClickAction(LiveOverviewBaseActivity_ViewBinding binding, LiveOverviewBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onBackButtonClick();
    }
}
