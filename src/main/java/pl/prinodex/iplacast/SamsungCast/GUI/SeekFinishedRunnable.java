/*
 * Posted with a delay after a seek ends. Clearing isSeeking lets status updates move the seek bar
 * again.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

class SeekFinishedRunnable implements Runnable {
    final SamsungCastControlsActivity activity;

    SeekFinishedRunnable(SamsungCastControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isSeeking = false;
    }
}
