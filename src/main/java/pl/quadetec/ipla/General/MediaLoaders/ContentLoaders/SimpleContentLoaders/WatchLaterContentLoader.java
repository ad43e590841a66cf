/*
 * Loads every media on the locally stored watch-later list in one service request and does not use
 * the requested offset and limit.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;

public class WatchLaterContentLoader extends ContentLoader {

	private final String logTag = WatchLaterContentLoader.class.getSimpleName();
	private final boolean enabled;
	
	public WatchLaterContentLoader() {
		enabled = false;
	}

	
	@Override
	public NavigationData loadContent(int offset, int limit) {

		final NavigationData res = new NavigationData();
		res.uiObjects = UIObjectUtils.toUIObjects(GetMediaServicesRPC.getInstance().getMediaList(LocalMediaManager.getWatchLater()));
		// The page limit equals the number of loaded objects, so five media give 5; an empty or
		// null list leaves it unset.
		if (res.uiObjects != null && !res.uiObjects.isEmpty()) {
			res.pageLimit = res.uiObjects.size();
		}
		return res;
	}
}
