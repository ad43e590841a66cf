/*
 * Debounced click handler for the thumbnail that passes each accepted click to the activity's
 * thumbnailClick().
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ThumbnailClickListener extends DebouncingOnClickListener {
    final VodOverviewBaseActivity_ViewBinding binding;
    final VodOverviewBaseActivity activity;

    ThumbnailClickListener(VodOverviewBaseActivity_ViewBinding binding, VodOverviewBaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * DebouncingOnClickListener ignores any click made before its posted re-enable has run.
     */
    @Override
    public void doClick(View v) {
        activity.thumbnailClick();
    }
}
