package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the quality and storage lists of the download dialog scroll by themselves: while a finger
 * is on a list, its parent may not take the gesture over. The touch is not consumed, so the list
 * still handles clicks and scrolling.
 */
class ListTouchListener implements View.OnTouchListener {
    final QualityPicker picker;

    ListTouchListener(QualityPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            boolean release = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            v.getParent().requestDisallowInterceptTouchEvent(!release);
        }
        return false;
    }
}
