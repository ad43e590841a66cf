/*
 * Counts down an ad's display time and ignores the ticks. When it finishes, it marks the ad SHOWN
 * and then notifies the SwirlyView's listener, if one is set.
 */
package pl.prinodex.flexigui.views;

import android.os.CountDownTimer;

import pl.prinodex.flexidata.sources.Ad;

class SwirlyTimer extends CountDownTimer {
	final SwirlyView view;

	SwirlyTimer(SwirlyView view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// do nothing
	}

	@Override
	public void onFinish() {
		view.ad.setState(Ad.STATE.SHOWN);
		if (view.listener != null) {
			view.listener.onFinished();
		}
	}
}
