/*
 * Runs on the main thread after HomeFavoritesCallback.onResult: it reloads the home row, then
 * calls the dialog's runAfterDelay(100L).
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

class FavoritesChangedTask implements Runnable {
    final HomeFavoritesCallback callback;

    FavoritesChangedTask(HomeFavoritesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.homeRow.refreshContent();
        callback.controller.runAfterDelay(100L);
    }
}
