/*
 * Callback given to the favorites unsubscribe request: when a result arrives it drops the category
 * id from the locally observed set, without reading the returned categories or errors.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.List;

import pl.quadetec.ipla.Utils.FavoritesManager;

class FavoriteRemoveCallback implements FavoritesManager.FavoritesCallback {
	final VodOverviewInteractor interactor;
	final String categoryId;

	FavoriteRemoveCallback(VodOverviewInteractor interactor, String categoryId) {
		this.interactor = interactor;
		this.categoryId = categoryId;
	}

	@Override
	public void onResult(String jsonCategories, List<String> longCausalErrors) {
		// Integer.valueOf throws NumberFormatException if the held id is not a decimal integer.
		FavoritesManager.removeObserved(Integer.valueOf(categoryId));
	}

	@Override
	public void onDone() {

	}
}
