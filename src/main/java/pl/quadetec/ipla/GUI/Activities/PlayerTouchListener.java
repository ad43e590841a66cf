/*
 * Touch listener that passes every touch on its view to PlayerActivity.onTouch. It returns that
 * result, which tells Android whether the event was consumed.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener
        implements View.OnTouchListener {
    final PlayerActivity_ViewBinding binding;
    final PlayerActivity target;

    PlayerTouchListener(PlayerActivity_ViewBinding playeractivity_viewbinding, PlayerActivity playeractivity) {
        binding = playeractivity_viewbinding;
        target = playeractivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return target.onTouch(view, motionevent);
    }
}
