/*
 * Copies each integer frame of a ValueAnimator into the info layout's height. The params are
 * reassigned so the view is laid out again. The animator must produce Integer values or the cast
 * fails.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	
	private final TvCategoryBrowseActivity activity;
	
	HeightAnimatorListener(final TvCategoryBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		final int val = (Integer) valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = activity.infoLayout.getLayoutParams();
		layoutParams.height = val;
		activity.infoLayout.setLayoutParams(layoutParams);
	}
	
}
