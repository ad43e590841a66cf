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
        // 1 is ACTION_UP. Returning false lets the touched view still handle the event.
        if (event.getAction() == 1) {
            this.fragment.releaseFocus();
        }
        return false;
    }
}
