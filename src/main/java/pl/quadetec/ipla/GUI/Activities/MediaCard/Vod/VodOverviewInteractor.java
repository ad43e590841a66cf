/*
 * Favorites and watch-later store for the VOD overview, built by delegating to static managers:
 * the media cache for lookups, the local media manager for watch-later entries and the favorites
 * manager for observed categories. Favorite ids arrive as strings and are parsed to integers.
 * Favorite changes go out as requests whose callbacks receive this interactor.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.Arrays;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class VodOverviewInteractor implements VodContract.FavoriteStore {

	private static final String LOG_TAG = "VodOverviewInteractor";

	@Override
	public MediaDef findMedia(String mediaId, int categoryId) {
		MediaDef media = null;
		try {
			media = MediaCache.getInstance().fetchMedia(mediaId, categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return media;
	}

	@Override
	public boolean isInWatchLater(String mediaId) {
		boolean isInWatchLater = LocalMediaManager.containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
		DebugLog.verbose(LOG_TAG, "getWatchLaterState result=" + isInWatchLater);
		return isInWatchLater;
	}

	@Override
	public boolean isFavorite(String favoriteId) {
		boolean result = false;
		if (favoriteId != null) {
			result = FavoritesManager.isObserved(Integer.valueOf(favoriteId));
		}
		DebugLog.verbose(LOG_TAG, "getCategoryObservedState result=" + result);
		return result;
	}

	@Override
	public void setInWatchLater(String mediaId, boolean isSetMarked) {
		DebugLog.verbose(LOG_TAG, "setWatchLaterState");
		if (isSetMarked) {
			LocalMediaManager.addEntry(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
		} else {
			LocalMediaManager.removeEntry(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
		}
	}

	@Override
	public void setFavorite(String favoriteId, boolean isSetObserved) {
		DebugLog.verbose(LOG_TAG, "setCategoryObservedState");
		if (isSetObserved) {
			FavoritesManager.subscribeCategory(Integer.valueOf(favoriteId), new FavoriteCallback(this, favoriteId));
		} else {
			FavoritesManager.unsubscribeCategories(Arrays.asList(Integer.valueOf(favoriteId)),
					                                      new FavoriteRemoveCallback(this, favoriteId));
		}
	}


}
