/*
 * Runnable that reloads the favorites by passing its callback to FavoritesManager.loadFavorites
 * when run.
 */
package pl.quadetec.ipla.Utils;

final class FavoritesRefreshTask implements Runnable {
	final FavoritesManager.FavoritesCallback callback;

	FavoritesRefreshTask(FavoritesManager.FavoritesCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		FavoritesManager.loadFavorites(callback);
	}

}
