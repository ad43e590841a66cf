/*
 * Background task, started by ReloadClickListener, that clears the playback position and then
 * starts playback manually.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class ReloadPlaybackTask implements Runnable {
    final ReloadClickListener parent;

    ReloadPlaybackTask(ReloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // resetPosition() always runs before manualPlay().
        parent.activity.presenter.resetPosition();
        parent.activity.presenter.manualPlay();
    }
}
