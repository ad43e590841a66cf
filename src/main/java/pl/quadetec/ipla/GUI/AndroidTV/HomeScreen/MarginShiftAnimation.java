/*
 * Animation that, on every frame, sets the left margin of two views by linear interpolation. Each
 * margin is its start value plus its delta scaled by the interpolatedTime the framework supplies.
 * The views move together because both are updated in the same applyTransformation call.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation shifting the left margins of two views at the same time.
 *
 * Each view has its own start margin and margin delta.
 */
@SuppressWarnings("FieldCanBeLocal")
class MarginShiftAnimation extends Animation {
    final TvHomeScreenActivity activity;

    final View firstView;
    final int firstStartMargin;
    final int firstMarginDelta;

    final View secondView;
    final int secondStartMargin;
    final int secondMarginDelta;

    MarginShiftAnimation(TvHomeScreenActivity activity, View firstView, int firstStartMargin, int firstMarginDelta, View secondView, int secondStartMargin, int secondMarginDelta) {
        super();
        this.activity = activity;
        this.firstView = firstView;
        this.firstStartMargin = firstStartMargin;
        this.firstMarginDelta = firstMarginDelta;
        this.secondView = secondView;
        this.secondStartMargin = secondStartMargin;
        this.secondMarginDelta = secondMarginDelta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Both views must have MarginLayoutParams, or the cast throws ClassCastException. The
        // params object is changed in place and set again so that a new layout is requested.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstView.getLayoutParams();
        // Example: a start of 40 and a delta of 140 at time 0.33 give 40 + 46.2 = 86.2, which the
        // int cast truncates to 86. At time 1 the margin is exactly 180.
        params.leftMargin = (int) (firstStartMargin + (firstMarginDelta * interpolatedTime));
        firstView.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) secondView.getLayoutParams();
        params.leftMargin = (int) (secondStartMargin + (secondMarginDelta * interpolatedTime));
        secondView.setLayoutParams(params);
    }
}
