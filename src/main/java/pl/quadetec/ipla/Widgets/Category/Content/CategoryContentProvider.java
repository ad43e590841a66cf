/*
 * Fetches one navigation collection of a category over the media RPC service and returns its items
 * in random order. Every failure path (missing category, bad collection index, failed content
 * request) ends in a null result instead of an exception.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.debug;
import static pl.quadetec.ipla.Common.DebugLog.getStackTraceString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.MediaDef;

class CategoryContentProvider {

	private final static String TAG = "WidgetCategoryContent";

	/**
	 * Returns null on any failure; an empty list is returned as is, since only null counts as
	 * failure.
	 */
	public static List<MediaDef> fetchCategoryContent(int aCategoryId, int aCollectionIndex) {
		Category c;
		List<MediaDef> ml = null;
		try {
			c = GetMediaServicesRPC.getInstance().getCategory(aCategoryId);
			if (c != null) {
				ml = fetchCategoryMedia(c, aCategoryId, aCollectionIndex);
				if (ml != null) {
					try {
						// Shuffling happens in place, so items appear in a different order on each
						// widget refresh.
						Collections.shuffle(ml);
					} catch (Exception e) {
						// nic sie nie stalo
					}

					return ml;
				}
			}
		} catch (Exception e) {
			debug(TAG, "category content not downloaded! Exception: " + getStackTraceString(e));
		}

		debug(TAG, "category content not downloaded!");
		return null;

	}

	private static List<MediaDef> fetchCategoryMedia(Category aCategory, int aCategoryId, int aCollectionIndex) {
		List<MediaDef> ml = new ArrayList<MediaDef>();
		try {
			// An index past the end of the collection list throws, which is caught below and turns
			// into null.
			Collection collection = aCategory.getNavigation().collections.get(aCollectionIndex);
			List<MediaDef> collectionContent = fetchCollectionMedia(collection, aCategoryId);
			// A null result from fetchCollectionMedia makes addAll throw, which also yields null.
			ml.addAll(collectionContent);
		} catch (Exception e) {
			ml = null;
		}

		return ml;
	}

	private static List<MediaDef> fetchCollectionMedia(Collection aCollection, int aCategoryId) {
		List<MediaDef> ml;
		try {
			ml = GetMediaServicesRPC.getInstance().getCategoryContent(aCategoryId, null, aCollection, 0, -1)
					.getResults();
		} catch (Exception e) {
			// Errors from the RPC call, or a null response before getResults, become null here.
			ml = null;
		}

		return ml;
	}
}
