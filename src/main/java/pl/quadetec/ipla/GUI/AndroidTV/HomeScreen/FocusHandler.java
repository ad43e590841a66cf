/*
 * Routes focus for the home screen's root frame. While the activity's focusBlocked flag is set, it
 * swallows focus requests and ignores focus changes. Otherwise focus goes to the headers view
 * first, then the rows view, and the container that gains focus decides whether the drawer opens
 * or closes.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.graphics.Rect;
import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header.CustomFrameLayout;
import pl.quadetec.ipla.R;

class FocusHandler implements CustomFrameLayout.OnChildFocusListener {

    final TvHomeScreenActivity activity;

    FocusHandler(TvHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDescendantFocusRequested(int direction, Rect previouslyFocusedRect) {
        // Returning true reports the request as handled, so no descendant receives focus.
        if (activity.focusBlocked) {
            return true;
        } else {
            if (activity.headersFragment.getView() != null &&
                    activity.headersFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
            return activity.rowsFragment.getView() != null &&
                    activity.rowsFragment.getView().requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onChildFocus(View child, View focused) {
        if (activity.focusBlocked) {
            return;
        }

        int id = child.getId();

        // The rows container closes the drawer and the header container opens it. Any other child
        // leaves the drawer as it is.
        if (id == R.id.home_screen_fragment_container) {
            activity.toggleDrawer(false);
        } else if (id == R.id.header_container) {
            activity.toggleDrawer(true);
        }
    }
}
