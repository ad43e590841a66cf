/*
 * Runs on the main thread after HomeFavoritesCallback.onDone, with the same steps as
 * FavoritesChangedTask: reload the home row, then call runAfterDelay(100L).
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

class FavoritesClearedTask implements Runnable {
    final HomeFavoritesCallback callback;

    FavoritesClearedTask(HomeFavoritesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.homeRow.refreshContent();
        callback.controller.runAfterDelay(100L);
    }
}
