/*
 * A touch listener, built with a view binding and its activity, that passes every touch event to
 * the activity's onTouch and returns its result; the binding is stored but not read here.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
    final LiveOverviewMobileActivity_ViewBinding binding;
    final LiveOverviewMobileActivity activity;

    TouchForwarder(LiveOverviewMobileActivity_ViewBinding binding, LiveOverviewMobileActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.onTouch(view, motionEvent);
    }
}
