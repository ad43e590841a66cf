/*
 * Scales a button up by 10% around its centre over 100 ms when it gains focus. When it loses focus
 * the animation is cleared, so the button returns to normal size.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

class ButtonFocusListener implements View.OnFocusChangeListener {
	
	private final TvCategoryBrowseActivity activity;
	private final Button button;
	
	ButtonFocusListener(final TvCategoryBrowseActivity activity, final Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			ScaleAnimation enlarge = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// Without fill-after, the button would jump back to full size as soon as the 100 ms
			// animation ended.
			enlarge.setFillAfter(true);
			enlarge.setDuration(100);
			button.startAnimation(enlarge);
		}
		else {
			button.clearAnimation();
		}
	}
	
}
