/*
 * Runnable that OverlayView posts to the main looper to create its countdown timer, keep it on the
 * view for cancelTimer, and start it.
 */
package pl.prinodex.overlayadvert;

class CountdownStarter implements Runnable {
    final OverlayView view;

    CountdownStarter(OverlayView view) {
        this.view= view;
    }

    @Override
    public void run() {
        view.countDownTimer = view.createCountDownTimer();
        view.countDownTimer.start();
    }
}
