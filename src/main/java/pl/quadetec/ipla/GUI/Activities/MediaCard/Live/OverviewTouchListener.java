/*
 * Touch listener that passes every touch event to the tablet activity's onTouch and returns its
 * result, so the activity alone decides whether the event is consumed.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.MotionEvent;
import android.view.View;

class OverviewTouchListener implements View.OnTouchListener {

    final LiveOverviewTabletActivity_ViewBinding binding;

    final LiveOverviewTabletActivity activity;

    OverviewTouchListener(LiveOverviewTabletActivity_ViewBinding viewBinding, LiveOverviewTabletActivity act) {
        binding = viewBinding;
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onTouch(view, motionEvent);
    }
}
