/*
 * Extends the description view with an optional poster image and trailer button in its extra
 * content area. Runnables posted to the main looper create each one lazily, size it through
 * layoutPoster or layoutTrailerButton, then call refreshExtraContentLayout. Both get the same
 * screen-based width and a 15 margin on the right when position is LEFT or on the left when RIGHT.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.flexigui.utils.Screen;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaDescriptionWithPosterAndTrailerView  extends MediaDescriptionView
{



	public MediaDescriptionWithPosterAndTrailerView(@NonNull Context context) {
		super(context);
	}

	public MediaDescriptionWithPosterAndTrailerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaDescriptionWithPosterAndTrailerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Nullable Button trailerButton;
	@Nullable SimpleDraweeView	posterView;

	// Width shared by the poster and the trailer button, as a fraction of the screen size.
	private int getExpectedWidth()
	{
		// Only phones in landscape measure against the screen height. Example: a phone in portrait
		// with width 1080 gives 0.29 × 1080 = 313.
		double ratio   = ScreenUtils.isTablet() ? (ScreenUtils.isLandscape() ? 0.15 : 0.20) : 0.29;
		double side;
		if (ScreenUtils.isTablet() || !ScreenUtils.isLandscape())  {
			side = Screen.getScreenWidth();

		} else {
			side = Screen.getScreenHeight();
		}
		return (int) (ratio*side);
	}

	@Override
	public void refreshExtraContentLayout()
	{
		layoutPoster();
		layoutTrailerButton();
		super.refreshExtraContentLayout();
	}

	final void layoutPoster()
	{
		if (posterView == null) return;

		int expectedWidth = getExpectedWidth();

		// Poster keeps a portrait aspect ratio of about 1:1.41.
		int expectedHeight = (int) (expectedWidth * 1.4091f);
		LinearLayout.LayoutParams posterViewLayout = new LinearLayout.LayoutParams(expectedWidth, expectedHeight);
		// The 12 top margin is dropped only on tablets in landscape.
		if (!ScreenUtils.isTablet() || !ScreenUtils.isLandscape())
		{
			posterViewLayout.topMargin = 12;
		}

		posterViewLayout.rightMargin = position == ContentPosition.LEFT ? 15 : 0;
		posterViewLayout.leftMargin = position == ContentPosition.RIGHT ? 15 : 0;

		posterView.setLayoutParams(posterViewLayout);
	}

	final void layoutTrailerButton()
	{
		if (trailerButton == null) return;

		int expectedWidth = getExpectedWidth();
		LinearLayout.LayoutParams trailerButtonLayout = new LinearLayout.LayoutParams(expectedWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The cast applies before the division, so the margin is integer half a line: a line
		// height of 31.5 gives 31 / 2 = 15.
		trailerButtonLayout.topMargin = (int) super.getTextLineHeight() / 2;
		trailerButtonLayout.bottomMargin = 0;
		trailerButtonLayout.rightMargin = position == ContentPosition.LEFT ? 15 : 0;
		trailerButtonLayout.leftMargin = position == ContentPosition.RIGHT ? 15 : 0;

		trailerButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		trailerButton.setLayoutParams(trailerButtonLayout);
	}

	@Override
	public void resetView() {
		super.resetView();
		// Only the references are cleared, so the next posted poster or trailer runnable creates
		// new child views.
		posterView = null;
		trailerButton = null;
	}

	public void setPoster(String posterUrl) {
		// A null or empty URL clears the poster reference at once and relayouts. Any other URL is
		// applied later by a runnable posted to the main looper.
		if (posterUrl == null || posterUrl.isEmpty()) {
			posterView = null;
			refreshExtraContentLayout();
		} else {
			Handler posterRunner = new Handler(Looper.getMainLooper());
			posterRunner.post(new PosterLoadRunnable(this, posterUrl));
		}
	}



	public void setTrailer(boolean available, @Nullable final View.OnClickListener listener)
	{
		// When unavailable, an existing button is only set to GONE and kept for reuse. When
		// available, creation or reuse happens in a posted runnable.
		if (!available) {
			if (trailerButton != null) {
				trailerButton.setVisibility(View.GONE);
			}
			refreshExtraContentLayout();
		} else {
			Handler trailerButtonRunner = new Handler(Looper.getMainLooper());
            trailerButtonRunner.post(new TrailerButtonRunnable(this, listener));
		}

	}
}
