/*
 * Loads observed content by giving a new result object and this loader to a favorites callback,
 * and turns category ids into media definitions through the media service. loadContent returns
 * that same instance at once, so whatever it holds comes from the callback and not from this
 * method.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class ObservedContentLoader extends ContentLoader {
	
	private final String logTag = ObservedContentLoader.class.getSimpleName();
	private final boolean enabled;
	
	public ObservedContentLoader() {
		enabled = false;
	}

	final List<MediaDef> loadMediaDefsByIds(List<String> ids) {
		List<Category> categoryList = GetMediaServicesRPC.getInstance().getCategories(ids);
		return toMediaDefs(categoryList);
	}

	/**
	 * Returns null, not an empty list, when the input is null or empty; null categories are
	 * skipped, so three categories with one null give two media definitions.
	 */
	private List<MediaDef> toMediaDefs(List<Category> categoryList) {
		List<MediaDef> mediaDefList = null;
		if (categoryList != null && !categoryList.isEmpty()) {
			mediaDefList = new ArrayList<MediaDef>();
			for (int i = 0; i < categoryList.size(); i++) {
				if (categoryList.get(i) != null) {
					mediaDefList.add(categoryList.get(i).getMediaDef());
				}
			}
		}
		return mediaDefList;
	}

	@Override
	public NavigationData loadContent(int offset, int limit) {
		final NavigationData res = new NavigationData();
		FavoritesManager.loadFavorites(new FavoritesLoadCallback(ObservedContentLoader.this, res));
		return res;
	}
}
