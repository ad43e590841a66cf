package pl.prinodex.flexigui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.AdUtil;
import pl.prinodex.flexigui.utils.Measures;

/**
 * A clickable vertical view that shows an ad image loaded by Fresco at 100x100 dp. setAd must come
 * before start, because start does nothing without an ad. start marks the ad ON_AIR, calls
 * onStarted, pings the emitted URL and runs a SwirlyTimer for the ad's duration; the timer then
 * marks the ad SHOWN and calls onFinished. A click pings the clicked URL and opens the ad URL in a
 * browser.
 */
public class SwirlyView extends LinearLayout implements View.OnClickListener {
	private View view;
	SwirlyInterface listener;
	Ad ad;

	public SwirlyView(Context context) {
		super(context);
	}

	private CountDownTimer createTimer() {
		int durationInSec = ad.getDuration();
		// The duration is converted from seconds to milliseconds with one-second ticks; for
		// example, 15 seconds gives 15000 ms.
		return new SwirlyTimer(this, durationInSec * 1000, 1000);
	}

	private void reportEmitted() {
		AdUtil.pingUrl(ad.getOnEmittedUrl());
	}

	@Override
	public void onClick(View v) {
		// The click listener is registered only in setAd after the ad is assigned, so ad is
		// non-null here.
		AdUtil.pingUrl(ad.getOnClickedUrl());
		AdUtil.openInBrowser(ad.getUrl(), getContext());
	}

	public void setAd(Ad ad) {
		// A null ad is ignored, and any previous ad and image stay in place.
		if (ad == null) {
			return;
		}
		this.ad = ad;
		// Clears the previous image and any view added through setContentView.
		removeAllViews();

		SimpleDraweeView image = new SimpleDraweeView(getContext());
		ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(Measures.dpToPx(100), Measures.dpToPx(100));
		image.setLayoutParams(lp);
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(this.ad.getImageSource())
				.setAutoPlayAnimations(true)
				.build();
		image.setController(controller);
		addView(image);

		setOnClickListener(this);
		setOrientation(VERTICAL);
	}

	public void start(final SwirlyInterface listener) {
		if (this.ad == null) {
			return;
		}
		ad.setState(Ad.STATE.ON_AIR);
		this.listener = listener;
		// The listener is called without a null check, so start needs a non-null listener.
		SwirlyView.this.listener.onStarted();

		// report the ad emission
		reportEmitted();

		// create countdown timer
		CountDownTimer timer = createTimer();
		// The timer is not stored, so calling start again runs a second countdown alongside the
		// first.
		timer.start();
	}

	public SwirlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwirlyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setContentView(View swirlyView) {
		this.view = swirlyView;
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		this.view.setLayoutParams(lp);
		// Existing children are kept; the content view is added after them.
		addView(view);
		setOrientation(VERTICAL);
	}

	public interface SwirlyInterface {
		void onStarted();

		void onFinished();
	}
}
