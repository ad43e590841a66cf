/*
 * Applies one status update to the full-screen controls on the UI thread. It sets the seek bar
 * position and the current-time labels of both the seek bar layout and the live layout, and it
 * sets the duration only when that has changed. Exceptions are printed rather than thrown.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

class ProgressUpdateRunnable implements Runnable {
    final SamsungCastControlsActivity activity;
    final int duration;
    final int progress;

    ProgressUpdateRunnable(SamsungCastControlsActivity samsungCastControlsActivity, int progress, int duration) {
        this.activity = samsungCastControlsActivity;
        this.progress = progress;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            // Skipped while the user drags the thumb and for the short delay after release, so an
            // incoming status can't pull the thumb back to an old position.
            if (!this.activity.isSeeking) {
                this.activity.mSeekBar.setProgress(this.progress);
                this.activity.mCurrentTimeTextView.setText(PlaybackUtils.formatTime(this.progress));
                this.activity.mCurrentLiveTimeTextView.setText(PlaybackUtils.formatTime(this.progress));
                // Max, secondary progress and duration label change together only when the
                // duration differs. For example, a max of 0 and a duration of 3600 updates all
                // three, while a repeat of 3600 updates none.
                if (this.duration != this.activity.mSeekBar.getMax()) {
                    this.activity.mSeekBar.setMax(this.duration);
                    this.activity.mSeekBar.setSecondaryProgress(this.duration);
                    this.activity.mDurationTextView.setText(PlaybackUtils.formatTime(this.duration));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
