/*
 * Animation callback for the drawer. It sets the activity's drawerOpen flag as soon as the
 * animation starts, so focus handling sees the new state during the animation. When a hiding
 * animation ends, it clears the rows fragment's content.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.animation.Animation;

class HomeAnimationListener implements Animation.AnimationListener {
    final TvHomeScreenActivity activity;
    final boolean visible;

    HomeAnimationListener(TvHomeScreenActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.drawerOpen = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The instanceof test also skips the call when rowsFragment is null.
        if (!visible && activity.rowsFragment instanceof RowsFragmentContract) {
            activity.rowsFragment.clearContent();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
