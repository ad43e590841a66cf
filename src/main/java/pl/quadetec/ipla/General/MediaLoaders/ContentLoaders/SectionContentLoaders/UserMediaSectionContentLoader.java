/*
 * Builds up to three personal sections: recently viewed, observed and watch later, each switched
 * on in the constructor. It needs no navigation objects. loadNavigationObjects returns null, and
 * the overridden downloadSections ignores its list, offset and limit, loading each enabled section
 * with loadSimpleSection in that fixed order. An optional delay set by setDelay runs before the
 * loads.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ObservedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.RecentlyViewedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.WatchLaterContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;

public class UserMediaSectionContentLoader extends SectionContentLoader
{
	private final String tag = UserMediaSectionContentLoader.class.getSimpleName();
	private boolean observedEnabled, watchLaterEnabled, recentEnabled;
	private int delayMs;

    /**
     * The parameter order is recent, observed, watch later, which differs from the field
     * assignment order.
     */
    public UserMediaSectionContentLoader(boolean recentEnabled, boolean observedEnabled, boolean watchLaterEnabled)
    {
        this.recentEnabled = recentEnabled;
        this.watchLaterEnabled = watchLaterEnabled;
        this.observedEnabled = observedEnabled;
    }

	private String getWatchLaterTitle()
	{
		return IplaProcess.getInstance().getString(R.string.title_watch_later);
	}

	private String getObservedTitle()
	{
		return IplaProcess.getInstance().getString(R.string.title_observed);
    }

	private String getRecentTitle()
	{
		return IplaProcess.getInstance().getString(R.string.title_recent);
	}

	@Override
	protected ArrayList<UiSection> downloadSections(List<NavigationObject> navigationObjects, int offset, int limit)
	{
		ArrayList<UiSection> sections = new ArrayList<>();

		Log.d(tag, "Download user media section data, get recent: " + recentEnabled + ", get observed: " + observedEnabled + ", get bookmarked: " + watchLaterEnabled);

		// Zero or a negative delay skips the pause.
		if (delayMs > 0)
		{
			AppUtils.sleepQuietly(delayMs);
		}

		UiSection recentSection = null;
		// A disabled section is not loaded. An enabled one whose loader gives nothing or fails
		// returns null from loadSimpleSection and is left out, so the list may be empty.
		if (recentEnabled && (recentSection = loadSimpleSection(getRecentTitle(), new RecentlyViewedContentLoader())) != null)
			sections.add(recentSection);

		UiSection observedSection = null;
		if (observedEnabled && (observedSection = loadSimpleSection(getObservedTitle(), new ObservedContentLoader())) != null)
			sections.add(observedSection);

		UiSection watchLaterSection = null;
		if (watchLaterEnabled && (watchLaterSection = loadSimpleSection(getWatchLaterTitle(), new WatchLaterContentLoader())) != null)
			sections.add(watchLaterSection);

		return sections;
	}

	public void setDelay(int delayMs)
	{
		this.delayMs = delayMs;
	}

	@Override
	protected NavigationData customizeContent(NavigationData navigationData)
	{
		return navigationData;
	}

	@Override
	protected List<UIObject> loadObjectContent(NavigationObject navigationObject)
	{
		return null;
	}

	/**
	 * With null here, loadSectionPage calls this again. downloadSections still runs,
	 * navigationObjects stays null and pageLimit stays unset.
	 */
	@Override
	public List<NavigationObject> loadNavigationObjects()
	{
		return null;
	}
}
