/*
 * Builds one section per TV channel filter. The filter tree comes from the RPC service and is also
 * stored in ChannelListManager's channel data. Each filter is loaded through a
 * TvChannelContentLoader, whose media defs get their current guide item attached and are pushed to
 * the same channel data.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.TvChannelContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDefWithChannelInfo;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.Utils.Constants;

public class TVChannelsSectionContentLoader extends SectionContentLoader
{
	private final String tag = TVChannelsSectionContentLoader.class.getSimpleName();

	/**
	 * Apply current on air program info
	 */
	private void applyChannelInfo(List<MediaDefWithChannelInfo> mediaDefWithChannelInfos)
	{
		if (mediaDefWithChannelInfos == null)
		{
			return;
		}

		// Null entries and entries without a media def are skipped; each remaining media def takes
		// its entry's current channel item as guide item.
		for (int i = 0; i < mediaDefWithChannelInfos.size(); i++)
		{
			if (mediaDefWithChannelInfos.get(i) != null && mediaDefWithChannelInfos.get(i).getMediaDef() != null)
			{
				mediaDefWithChannelInfos.get(i).getMediaDef().setGuideItem(mediaDefWithChannelInfos.get(i).getCurrentChannelItem());
			}
		}
	}

	/**
	 * The filters are stored whenever non-null, even if empty; a null or empty result then returns
	 * null as the navigation list.
	 */
	private List<NavigationObject> fetchChannelFilters()
	{
		List<Filter> tvChannelsFilters = GetMediaServicesRPC.getInstance().getChannelsTreeNavigation(Constants.CHANNEL_TYPE.TV);

		if (tvChannelsFilters != null) {
			ChannelListManager.getInstance().getChannelData().setFilters(tvChannelsFilters);
		}

		if (tvChannelsFilters == null || tvChannelsFilters.isEmpty())
		{
			DebugLog.debug(tag, "Downloaded filter for tv returned null or empty ");
			return null;
		}

		return NavigationObjectUtils.fromFilters(tvChannelsFilters);
	}

	@Override
	protected List<UIObject> loadObjectContent(NavigationObject navigationObject)
	{
		if (navigationObject == null)
		{
			Log.e(tag, "Channels section content download fail - navigation object null");
			return null;
		}

		ArrayList<Filter> filters = new ArrayList<>();
		// The cast needs each navigation object to be a Filter; otherwise the ClassCastException
		// is caught and logged by the base download loop.
		filters.add((Filter) navigationObject);

		TvChannelContentLoader mediaContentLoader = new TvChannelContentLoader(true, false, true);
		mediaContentLoader.setFilters(filters);
		// First page, sized by getEffectiveLimit; channel data receives this section's media defs
		// on every successful section load.
		NavigationData categories = mediaContentLoader.loadContent(0, getEffectiveLimit());
		if (categories != null && categories.uiObjects != null)
		{
			List<MediaDefWithChannelInfo> mediaDefWithChannelInfos = UIObjectUtils.extractChannelInfoItems(categories.uiObjects);
			applyChannelInfo(mediaDefWithChannelInfos);

			ChannelListManager.getInstance().getChannelData().setMediaDefs(UIObjectUtils.toMediaDefs(categories.uiObjects));

			return categories.uiObjects;
		}

		return null;
	}

	@Override
	public List<NavigationObject> loadNavigationObjects()
	{
		Log.d(tag, "Channels content navigation objects downloading");
		return fetchChannelFilters();
	}

}
