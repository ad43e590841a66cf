package pl.prinodex.iplagui;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final IplaFragmentGui gui;

    PlayerTouchListener(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is consumed. Other actions, or a missing current GUI, let the event
        // pass on.
        if (event.getAction() != MotionEvent.ACTION_DOWN || this.gui.currentGui == null) {
            return false;
        }
        this.gui.currentGui.onTimeout();
        return true;
    }
}
