/*
 * Searches content by text, either in one request with all filters or in one request per filter
 * with the results merged. The single-request path also copies the filter and collection tree from
 * the response, while the per-filter path does not and keeps only the last page count. The window
 * is stored in the inherited offset and limit before either path runs.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.util.Log;

import java.util.Arrays;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Navigation;

public class SearchContentLoader extends ContentLoader {
	private static final String TAG = "SearchContentLoader";
	private static final boolean enabled = true;
	private String searchText;
	
	private static final int requestDelayMs = 200;
	
	public SearchContentLoader(String searchText) {
		this.searchText = searchText;
	}
	
	@Override
	public NavigationData loadContent(int offset, int limit) {
		Log.d(TAG, "Loading search content, searched text: " + searchText + ", offset: " + offset + ", limit: " + limit);
		
		this.offset = offset;
		this.limit = limit;
		
		// A non-empty filter list selects the per-filter path; a null or empty list uses one plain
		// search.
		if (!(filters == null || filters.isEmpty())) {
			return loadPerFilter();
		} else {
			return loadSearch();
		}
	}
	
	private NavigationData loadSearch() {
		NavigationData result = new NavigationData();
		CategoryContent content = GetMediaServicesRPC.getInstance().searchContentWithTree(searchText, filters,
				collection, offset, limit);
		if (content != null) {
			result.pageLimit = content.page;
			result.uiObjects = UIObjectUtils.toUIObjects(content.getResults());
			
			Navigation navi = content.treeNavigation;
			if (navi != null) {
				result.filters = navi.filters;
				result.collections = navi.collections;
			}
		}
		return result;
	}
	
	private NavigationData loadPerFilter() {
		NavigationData result = new NavigationData();
		if (filters != null) {
			// Each filter is sent alone with the shared collection and window, so three filters
			// make three requests, and pageLimit ends as the page of the last non-null answer.
			for (int i = 0; i < filters.size(); ++i) {
				CategoryContent content = GetMediaServicesRPC.getInstance().searchContentWithTree(searchText,
						Arrays.asList(filters.get(i)), collection, offset, limit);
				if (content != null) {
					result.pageLimit = content.page;
					if (result.uiObjects == null) {
						result.uiObjects = UIObjectUtils.toUIObjects(content.getResults());
					} else {
						result.uiObjects.addAll(content.getResults());
					}
					try {
						// Waits requestDelayMs after each non-null response, so three filters add
						// about 600 ms. An interrupt ends the loop and the results so far are returned.
						Thread.sleep(requestDelayMs);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						return result;
					}
				}
			}
			return result;
		} else {
			// Not reached from loadContent, which calls this method only with a non-empty list.
			return null;
		}
	}
	
}
