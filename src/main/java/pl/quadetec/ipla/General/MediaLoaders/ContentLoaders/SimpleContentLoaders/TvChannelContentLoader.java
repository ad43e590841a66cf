/*
 * Loads a page of TV channels from the media service and turns them into UI objects with optional
 * extras chosen by three constructor flags: the current program for each channel, the channel
 * navigation filters, and price and restriction data. The channel filters are requested until one
 * call returns, because the flag is cleared right after it. Exceptions from any extra step are
 * printed, and the channels still come back with whatever program data was obtained.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Utils.Constants;

/**
 * Loader for getting TV channels
 */
public class TvChannelContentLoader extends ContentLoader {
	
	private final static String TAG = "TvChannelContentLoader"; // for logs
	
	private boolean withChannelItems;
	
	private boolean withChannelInfo;
	
	private boolean withPriceInfo;
	
	public TvChannelContentLoader(boolean withChannelItems, boolean withChannelInfo, boolean withPriceInfo) {
		this.withChannelItems = withChannelItems;
		this.withChannelInfo = withChannelInfo;
		this.withPriceInfo = withPriceInfo;
	}

	private void applyPriceInfo(List<MediaDef> content) {
		PriceAndRestrictionInfoUpdater updater = new PriceAndRestrictionInfoUpdater();
		updater.refreshAll(content);
	}

	/**
	 * Gives one id per channel in list order, so three channels give a three-element array; a null
	 * list gives null.
	 */
	private static String[] extractMediaIds(List<MediaDef> medias) {
		if (medias == null) {
			return null;
		}
		String[] mediaIds = new String[medias.size()];
		for (int i = 0; i < medias.size(); i++) {
			mediaIds[i] = medias.get(i).getMediaId();
		}
		return mediaIds;
	}
	
	@Override
	public NavigationData loadContent(int offset, int limit) {

		Log.d(TAG, "Loading tv channel content, offset: " + offset + ", limit: " + limit);
		
		this.offset = offset;
		this.limit = limit;
		
		NavigationData res = new NavigationData();
		
		// Obtaining channelMediaDefs
		CategoryContent content = GetMediaServicesRPC.getInstance().getChannels(Constants.CHANNEL_TYPE.TV, filters, collection, offset, limit);
		
		List<MediaDef> medias = null;
		HashMap<String, List<ChannelItem>> result = null;
		
		if (content != null) {
			res.pageLimit = content.page;
			medias = content.getResults();
			try {
				if (medias != null) {

					if (withChannelItems) {
						String[] validMediaIds = extractMediaIds(medias);
						if (validMediaIds != null) {
							// Passes 0 and 2 with all channel ids in a single request; the
							// returned map is joined to the channels when the UI objects are
							// built.
							result = GetMediaServicesRPC.getInstance().getChannelsCurrentProgram(validMediaIds, 0, 2);
						}
					}
					
					if(withChannelInfo) {
						// Obtaining channelInfo
						res.filters = GetMediaServicesRPC.getInstance().getChannelsTreeNavigation(Constants.CHANNEL_TYPE.TV);
						withChannelInfo = false;	// don't fetch that information again
					}
					
					if (withPriceInfo) {
						applyPriceInfo(medias);	
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Runs even when the service answered null, so medias and result may both be null here.
		res.uiObjects = UIObjectUtils.attachChannelInfo(medias, result);

		return res;
	}
}
