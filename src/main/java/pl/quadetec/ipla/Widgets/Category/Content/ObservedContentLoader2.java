/*
 * Loads the user's observed (favorite) items for the widget. loadObservedContent asks
 * FavoritesManager for the favorite IDs asynchronously, and FavoritesIdsListener passes them back
 * to loadObservedFromIds. That method resolves the IDs to categories and reports their media
 * definitions to the listener.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.debug;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.FavoritesManager;

class ObservedContentLoader2 {

	private final static String TAG = "WidgetObservedContent";

	/**
	 * null IDs mean failure, while an empty list means success with no items.
	 */
	static void loadObservedFromIds(List<String> aIds, WidgetContentLoader.DataLoadedListener aListener) {
		if (aIds == null) {
			// a null just signals we're done loading, no data was loaded.
			aListener.onFailure(null);
			return;
		} else if (aIds.isEmpty()) {
			aListener.onLoaded(new ArrayList<MediaDef>());
			return;
		}

		List<Category> categories;

		// This blocking RPC call runs on whatever thread delivered the favorites callback.
		categories = GetMediaServicesRPC.getInstance().getCategories(aIds);

		if (categories == null || categories.isEmpty()) {
			aListener.onLoaded(new ArrayList<MediaDef>());
		} else {
			loadMediaFromCategories(categories, aListener);
		}
	}

	private static void loadMediaFromCategories(List<Category> aCategories,
			WidgetContentLoader.DataLoadedListener aListener) {
		Category category;
		List<MediaDef> mediaDefList = new ArrayList<MediaDef>();
		for (int i = 0; i < aCategories.size(); i++) {
			category = aCategories.get(i);
			if (category != null) {
				try {
					// A category whose media definition cannot be built is logged and skipped, so
					// the listener may get fewer items than IDs.
					mediaDefList.add(category.getMediaDef());
				} catch (Exception e) {
					debug(TAG, "loadMediaDefFromCategories - error");
					e.printStackTrace();
				}
			}

		}

		aListener.onLoaded(mediaDefList);
	}

	public static void loadObservedContent(WidgetContentLoader.DataLoadedListener aListener) {

		FavoritesManager.FavoritesCallback observedCb = new FavoritesIdsListener(aListener);

		// Returns right away; the result reaches the listener later through FavoritesIdsListener.
		FavoritesManager.loadFavoritesAsync(observedCb);

	}
}
