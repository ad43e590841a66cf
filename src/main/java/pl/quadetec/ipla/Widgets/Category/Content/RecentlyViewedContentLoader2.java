/*
 * Loads the user's recently watched items: it downloads up to 30 watched-content records, keeps at
 * most the first 10 IDs and resolves them to media definitions over RPC. The listener always
 * receives exactly one of onLoaded (possibly with an empty list) or onFailure.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import static pl.quadetec.ipla.Common.DebugLog.debug;
import static pl.quadetec.ipla.Common.DebugLog.verbose;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.watchedcontent.WatchedContentDownloadResult;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;

class RecentlyViewedContentLoader2 {

	private final static String TAG = "WidgetRecentlyViewedContent";

	public static void loadRecentlyViewed(WidgetContentLoader.DataLoadedListener aListener) {
		List<String> watchedContentIdList = null;
		try {
			// A null result from the watched-content service is treated like an empty history.
			watchedContentIdList = fetchWatchedContentIds(0, 30);
			if (watchedContentIdList == null || watchedContentIdList.isEmpty()) {
				verbose(TAG, "getWatchedContentIdList - no data in WatchedContentManager");
				aListener.onLoaded(new ArrayList<MediaDef>());
				return;
			}
			// For example, 30 IDs are cut down to the first 10, so the media request stays small.
			if (watchedContentIdList.size() > 10) {
				// subList returns a view backed by the fetched list, not a copy.
				watchedContentIdList = watchedContentIdList.subList(0, 10);
			}
			downloadRecentlyViewed(watchedContentIdList, aListener);
		} catch (Exception e) {
			debug(TAG, "getRecentlyViewedContent - error");
			e.printStackTrace();
			aListener.onFailure(e);
		}
	}

	private static List<String> fetchWatchedContentIds(int aOffset, int aCount) {
		WatchedContentDownloadResult result;
		result = WatchedContentManager.getInstance().downloadLatelyWatchedContent(null, 1, null, null, null, null, aOffset,
				aCount);
		if (result != null) {
			return WatchedContentUtils.getIdsFromWatchedContentDataList(result.getWatchedContentDataList());
		}
		return null;
	}

	private static void downloadRecentlyViewed(List<String> aWatchedContentIdList,
			WidgetContentLoader.DataLoadedListener aListener) {
		List<MediaDef> mediaList = GetMediaServicesRPC.getInstance().getMediaList(aWatchedContentIdList);
		// A null media list counts as a failure, unlike an empty history, which counts as success.
		if (mediaList != null) {
			verbose(TAG, "downloadRecentlyViewed - complete");
			aListener.onLoaded(mediaList);
		} else {
			debug(TAG, "downloadRecentlyViewed - error - no data");
			aListener.onFailure(null);
		}
	}
}
