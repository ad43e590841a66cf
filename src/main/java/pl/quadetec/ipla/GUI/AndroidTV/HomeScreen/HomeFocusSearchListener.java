package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header.CustomFrameLayout;

/**
 * Routes D-pad focus between the search orb, the headers, the retry layout and the rows; null
 * means this listener makes no choice.
 */
@SuppressWarnings({"WeakerAccess", "PointlessBooleanExpression", "StatementWithEmptyBody"})
class HomeFocusSearchListener implements CustomFrameLayout.OnFocusSearchListener {
    final TvHomeScreenActivity activity;
    HomeFocusSearchListener(TvHomeScreenActivity activity) { this.activity = activity; }

    @Override
    public View findFocus(View focused, int direction) {
        // Left and right always return inside their own branch, even when the condition fails, so
        // they never reach the search orb checks below.
        if (direction == View.FOCUS_LEFT) {
            // Left goes into the headers while nothing is scrolling and the drawer is closed.
            if (!activity.isAnyListScrolling() && !activity.drawerOpen) {
                focused = activity.getFragmentGrid(activity.headersFragment);
            }
            return focused;
        }

        if (direction == View.FOCUS_RIGHT) {
            // Right goes from the open drawer into the retry layout or the rows.
            if (!activity.isAnyListScrolling() && activity.drawerOpen) {
                // A visible retry layout takes precedence over the rows grid.
                if (activity.retryLayout.getVisibility() == View.VISIBLE) {
                    return activity.retryLayout;
                }
                focused = activity.getFragmentGrid((Fragment) activity.rowsFragment);
            }
            return focused;
        }

        if (focused == activity.searchOrbView && direction == View.FOCUS_DOWN) {
            // Down from the search orb goes into the headers, the retry layout or the rows.
            ViewGroup fragmentGrid;
            // The open drawer is checked first, so the headers win even while the retry layout is
            // visible.
            if (activity.drawerOpen) {
                fragmentGrid = activity.getFragmentGrid(activity.headersFragment);
            } else if (activity.retryLayout.getVisibility() == View.VISIBLE){
                fragmentGrid = activity.retryLayout;
            } else {
                fragmentGrid = activity.getFragmentGrid((Fragment) activity.rowsFragment);
            }
            return fragmentGrid;
        }

        if (focused != activity.searchOrbView && activity.searchOrbView.getVisibility() == View.VISIBLE && direction == View.FOCUS_UP) {
            // Up from anywhere below a visible search orb gives focus to the orb.
            return activity.searchOrbView;
        }

        // Any other direction, including up while the orb is hidden, gets null.
        return null;
    }
}
