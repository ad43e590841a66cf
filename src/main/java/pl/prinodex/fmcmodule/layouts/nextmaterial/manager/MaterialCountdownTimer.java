/*
 * CountDownTimer that drives the details countdown. It reaches the manager layout through the
 * starter that created it.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.manager;

import android.os.CountDownTimer;

class MaterialCountdownTimer  extends CountDownTimer {

    final CountdownStarter starter;

    MaterialCountdownTimer(CountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onFinish() {
        // Resets first, which cancels this timer and restores the full 10 s. It then triggers the
        // details action only if the card is fully visible.
        starter.layout.resetCountdown();
        if (starter.layout.isDetailsVisible()) {
            starter.layout.detailsLayout.notifyDetailsClicked();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (starter.layout.detailsLayout != null) {
            starter.layout.detailsLayout.setCounterText(millisUntilFinished);
        }
        // Tracks the time left so the countdown can resume after stop; for example, four ticks
        // from 10000 leave 8000.
        starter.layout.remainingMillis -=  NextMaterialManagerLayout.tickStepMillis;
    }
}
