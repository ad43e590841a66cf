package pl.prinodex.fmcmodule.layouts.nextmaterial.manager;

class CountdownStarter implements Runnable {
    final NextMaterialManagerLayout layout;

    CountdownStarter(NextMaterialManagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Starts from remainingMillis, so a paused countdown resumes rather than restarting at 10
        // s. A start stopped or released before this runs, or already begun, is not started again.
        if (!layout.timerRunning || layout.countDownTimer != null) {
            return;
        }
        layout.countDownTimer =  new MaterialCountdownTimer(this, layout.remainingMillis, NextMaterialManagerLayout.tickStepMillis).start();
    }
}
