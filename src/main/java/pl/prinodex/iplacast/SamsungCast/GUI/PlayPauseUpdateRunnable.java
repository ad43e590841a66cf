/*
 * Sets the full-screen play/pause button image on the UI thread: the pause icon while playing, the
 * play icon otherwise.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import pl.prinodex.iplacast.R;

class PlayPauseUpdateRunnable implements Runnable {
    final SamsungCastControlsActivity activity;
    final boolean playing;

    PlayPauseUpdateRunnable(SamsungCastControlsActivity samsungCastControlsActivity, boolean playing) {
        this.activity = samsungCastControlsActivity;
        this.playing = playing;
    }

    @Override
    public void run() {
        // Exceptions are printed, not thrown, so a failed icon change can't crash the posted task.
        try {
            if (!this.playing) {
                this.activity.mPlayPauseButton.setImageResource(R.drawable.ic_cast_play);
            } else {
                this.activity.mPlayPauseButton.setImageResource(R.drawable.ic_cast_pause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
