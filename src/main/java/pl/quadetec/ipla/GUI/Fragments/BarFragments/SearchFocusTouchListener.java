/*
 * Touch handler that releases the search field's focus when a finger lifts on the view it is
 * attached to.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.MotionEvent;
import android.view.View;

class SearchFocusTouchListener implements View.OnTouchListener {
    final SearchBarFragment fragment;

    SearchFocusTouchListener(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view still handle the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.fragment.releaseFocus();
        }
        return false;
    }
}
