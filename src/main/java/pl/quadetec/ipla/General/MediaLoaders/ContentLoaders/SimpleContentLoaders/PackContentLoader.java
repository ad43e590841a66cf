/*
 * Fetches one page of a pack's content from the media service, filtered by the stored filter list,
 * and converts it to UI objects. The page window is stored in the inherited offset and limit
 * before the call, and a null service answer leaves a result with no objects and no page limit.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Filter;

/**
 * Loader for pack content by pack id
 */
public class PackContentLoader extends ContentLoader {
	
	private final static String TAG = "PackContentLoader";	// for logs
	
	/**
	 * Id of the pack
	 * */
	private String packId;
	
	/**
	 * Wraps the single filter in a new list; a null filter is still added, so the list holds one
	 * null entry, which the log line reports as no filter name.
	 */
	public PackContentLoader(String packId, Filter filter) {
		this.packId = packId;
		this.filters = new ArrayList<Filter>();
		this.filters.add(filter);
	}
	
	public PackContentLoader(String packId, List<Filter> filters) {
		this.packId = packId;
		this.filters = filters;
	}
	
	@Override
	public NavigationData loadContent(int offset, int limit) {
		this.offset = offset;
		this.limit = limit;
		
		String filterName = (filters != null && !filters.isEmpty() && filters.get(0) != null) ? filters.get(0).name : null;
		
		Log.d(TAG, "Loading pack content, packId: " + packId + ", filter: " + filterName + ", offset: " + offset + ", limit: " + limit);
		
		NavigationData res = new NavigationData();
		
		CategoryContent content = GetMediaServicesRPC.getInstance().getPacketContent(packId, this.filters, this.offset, this.limit);
		
		if (content != null) {
			res.pageLimit = content.page;
			res.uiObjects = UIObjectUtils.toUIObjects(content.getResults());
		}
		return res;
	}
}
