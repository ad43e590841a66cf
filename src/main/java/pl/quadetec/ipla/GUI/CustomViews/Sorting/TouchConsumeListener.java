/*
 * Returns true for every touch, so SortFragment's root view consumes touches and the views beneath
 * it never receive them.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final SortFragment fragment;

    TouchConsumeListener(SortFragment sf) {
        this.fragment = sf;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // do nothing - just consume
        return true;
    }
}
