/*
 * Forwards touch events from a view to the tablet activity's own onTouch handler.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.MotionEvent;
import android.view.View;

class TabletTouchListener implements View.OnTouchListener {
    final VodOverviewTabletActivity_ViewBinding binding;
    final VodOverviewTabletActivity activity;

    TabletTouchListener(VodOverviewTabletActivity_ViewBinding binding, VodOverviewTabletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event is consumed exactly when the activity's handler returns true.
        return activity.onTouch(v, event);
    }
}
