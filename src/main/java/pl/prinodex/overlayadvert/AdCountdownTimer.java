/*
 * Countdown for one overlay ad, built by OverlayView.createCountDownTimer with one-second ticks.
 * Each tick writes the remaining whole seconds back into the ad. On finish the ad is marked SHOWN
 * and the view's listener is told, so the module detaches the view.
 */
package pl.prinodex.overlayadvert;

import android.os.CountDownTimer;

import pl.prinodex.flexidata.sources.Ad;

class AdCountdownTimer extends CountDownTimer {
    final OverlayView overlayView;
    final int duration;

    AdCountdownTimer(OverlayView overlayView, long millisInFuture, long countDownInterval, int duration) {
        super(millisInFuture, countDownInterval);
        this.overlayView = overlayView;
        this.duration = duration;
    }

    @Override
    public void onFinish() {
        overlayView.ad.setState(Ad.STATE.SHOWN);
        if (overlayView.listener != null)
            overlayView.listener.onAdShown();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Worked example: with duration 10 and 7400 ms left, seconds is 7 and offset is 3, so the
        // value stored is 10 - 3 = 7, the remaining whole seconds.
        final int seconds = (int) (millisUntilFinished / 1000);
        int offset = duration - seconds;
        int duration = this.duration - offset;
        if (overlayView.ad != null) {
            overlayView.ad.setDuration(duration);
        }
    }
}
