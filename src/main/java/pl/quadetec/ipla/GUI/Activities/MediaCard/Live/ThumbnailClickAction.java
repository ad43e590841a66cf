/*
 * Forwards a thumbnail click to the activity's thumbnailClick, and the butterknife debouncing base
 * class ignores repeat clicks until the main thread resets it.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ThumbnailClickAction extends DebouncingOnClickListener {
    final LiveOverviewBaseActivity_ViewBinding binding;

    final LiveOverviewBaseActivity activity;

    ThumbnailClickAction(LiveOverviewBaseActivity_ViewBinding binding, LiveOverviewBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.thumbnailClick();
    }
}
