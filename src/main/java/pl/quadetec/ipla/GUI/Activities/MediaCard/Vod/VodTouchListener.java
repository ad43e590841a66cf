/*
 * Touch listener that forwards every event to the mobile VOD activity's onTouch and returns that
 * result, so the activity decides whether the event is consumed.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.MotionEvent;
import android.view.View;

/**
 * Przekazuje zdarzenia dotyku do activity
 */
class VodTouchListener implements View.OnTouchListener {

    final VodOverviewMobileActivity_ViewBinding binding;
    final VodOverviewMobileActivity activity;

    VodTouchListener(VodOverviewMobileActivity_ViewBinding binding, VodOverviewMobileActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTouch(v, event);
    }
}
