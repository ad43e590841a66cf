/*
 * Runnable that asks the presenter to start playback. OldMaterialClickListener runs it on a new
 * thread, so manualPlay() executes off the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class ContinuePlaybackTask implements Runnable {
    final OldMaterialClickListener parent;

    ContinuePlaybackTask(OldMaterialClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.presenter.manualPlay();
    }
}
