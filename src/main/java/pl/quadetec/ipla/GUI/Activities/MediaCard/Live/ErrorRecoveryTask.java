/*
 * Recovers playback by having the presenter, reached through the error listener, release its
 * player and then reload the content.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class ErrorRecoveryTask implements Runnable {
    final PlayerErrorListener errorListener;

    ErrorRecoveryTask(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.presenter.releasePlayer();
        errorListener.presenter.reloadContent();
    }
}
