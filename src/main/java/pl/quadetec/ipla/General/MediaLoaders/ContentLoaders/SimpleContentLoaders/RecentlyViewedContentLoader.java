/*
 * Loads a page of recently watched media: the watched-content manager returns ids and a total
 * count for the page window, the media service turns those ids into media, and the media are
 * reordered to match the id order. fetchWatchedIds stores the total in totalCount as a side
 * effect, and loadRecentlyViewed reads it afterwards, so the fetch must run first. The no-argument
 * constructor uses watched type 1.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.watchedcontent.WatchedContentDownloadResult;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;

public class RecentlyViewedContentLoader extends ContentLoader {

	private final String logTag = RecentlyViewedContentLoader.class.getSimpleName();
	private final boolean enabled;
	private int totalCount;
	private int watchedType;

	public RecentlyViewedContentLoader() {
		enabled = true;
		watchedType = 1;
	}

	public RecentlyViewedContentLoader(int watchedType) {
		enabled = true;
		this.watchedType = watchedType;
	}

	private NavigationData loadRecentlyViewed() {
		DebugLog.verbose(logTag, "Get backend recently viewed content");
		NavigationData res = new NavigationData();

		// Null ids mean the download gave no result, and the page is returned with no UI objects;
		// an empty id list gives an empty page instead.
		List<String> resultPageIds = fetchWatchedIds(offset, limit);
		if (resultPageIds != null) {
			if (resultPageIds.isEmpty()) {
				res.uiObjects = new ArrayList<UIObject>();
			} else {
				List<UIObject> resultPage = UIObjectUtils.toUIObjects(GetMediaServicesRPC.getInstance().getMediaList(
						resultPageIds));
				if (resultPage != null && !resultPage.isEmpty()) {
					// sort UIObjects in the same order as ids
					List<UIObject> tmp = new ArrayList<UIObject>();
					// Keeps the order of the watched ids, matching case-insensitively; media whose
					// id is not in the page are dropped, and two objects matching one id both
					// appear. For ids a, b and returned objects b, a the page becomes a, b.
					for (String id : resultPageIds) {
						for (UIObject uiObject : resultPage) {
							if (uiObject.getMediaId().equalsIgnoreCase(id)) {
								tmp.add(uiObject);
							}
						}
					}
					res.uiObjects = tmp;
				} else {
					// No media came back for a non-empty id list, so the total is reset to 0 and
					// the page limit below follows it.
					totalCount = 0;
					res.uiObjects = resultPage;
				}
			}
			if (res.uiObjects != null) {
				res.pageLimit = totalCount;
				DebugLog.verbose(logTag, "Downloaded " + res.uiObjects.size() + " elements, total count is "
						+ res.pageLimit);
			}
		}

		return res;
	}

	/**
	 * Logs the downloaded recently viewed ids.
	 * 
	 * @param recentlyViewedIds
	 */
	private void logIds(List<String> recentlyViewedIds) {
		if (recentlyViewedIds == null) {
			DebugLog.debug(logTag, "Recently viewed ids null!");
		} else {
			if (recentlyViewedIds.isEmpty()) {
				DebugLog.error(logTag, "Recently viewed ids empty");
			} else {
				DebugLog.info(logTag, "Recently viewed list: ");
				for (int i = 0; i < recentlyViewedIds.size(); i++) {
					DebugLog.info(logTag, i + ": " + recentlyViewedIds.get(i));
				}
			}
		}
	}

	@Override
	public NavigationData loadContent(int offset, int limit) {
		this.offset = offset;
		this.limit = limit;
		return loadRecentlyViewed();
	}

	public List<String> fetchWatchedIds(int offset, int limit) {
		List<String> recentlyViewedIds = null;

		// Only the watched type, offset and limit are passed; every other argument is null.
		WatchedContentDownloadResult watchedContentDownloadResult = WatchedContentManager
				.getInstance()
				.downloadLatelyWatchedContent(null, watchedType, null, null, null, null, offset, limit);
		if (watchedContentDownloadResult != null) {
			totalCount = watchedContentDownloadResult.getTotalCount();
			recentlyViewedIds = WatchedContentUtils.getIdsFromWatchedContentDataList(watchedContentDownloadResult.getWatchedContentDataList());
			logIds(recentlyViewedIds);
		}
		return recentlyViewedIds;
	}
}
