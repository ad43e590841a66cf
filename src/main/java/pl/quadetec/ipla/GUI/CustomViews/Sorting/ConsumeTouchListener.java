/*
 * Touch listener that reports every event as handled, so the view it is set on swallows all
 * touches.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final BaseFilterFragment fragment;

    ConsumeTouchListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
