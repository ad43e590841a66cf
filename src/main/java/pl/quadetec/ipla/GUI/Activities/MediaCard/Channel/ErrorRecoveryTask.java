/*
 * Runnable that releases the presenter's player and then reloads the content, reaching the
 * presenter through the error listener that built it.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

class ErrorRecoveryTask implements Runnable {
    final PlayerErrorListener wrapper;

    ErrorRecoveryTask(PlayerErrorListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.presenter.releasePlayer();
        wrapper.presenter.reloadContent();
    }
}
