/*
 * Builds sections for the staff-recommendation lists of one category. Navigation objects come from
 * the RPC service's lists for categoryId and sectionKey. Each list item is filled by its own
 * StaffRecommendationsContentLoader. MyVideoRow items are filled from recently viewed media or
 * observed categories, with price and restriction info refreshed. Each object's value also selects
 * the section layout, and unlike the base class the returned page keeps every navigation object.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.StaffRecommendationsContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MyVideoRow;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationsLayoutValues;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationsListItem;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class StaffRecommendationsSectionContentLoader extends SectionContentLoader
{
	private final String tag = StaffRecommendationsSectionContentLoader.class.getSimpleName();
	/**
	 * Passed unchanged with categoryId to both the list request and each per-list content loader.
	 */
	private String sectionKey;
	private String categoryId;

	public StaffRecommendationsSectionContentLoader(String categoryId)
	{
		this.categoryId = categoryId;
		sectionKey = "";
	}

	/**
	 * Refreshes price and restriction info on the given media list through a new updater on each
	 * call.
	 */
	private void applyPriceInfo(List<MediaDef> priceInfoElements) {

		PriceAndRestrictionInfoUpdater priceUpdater = new PriceAndRestrictionInfoUpdater();
		priceUpdater.refreshAll(priceInfoElements);
	}

	/**
	 * An empty list from the service is turned into null, so callers see a single value for
	 * nothing to show.
	 */
	private List<NavigationObject> fetchNavigationObjects()
	{
		List<NavigationObject> navigationObjects = NavigationObjectUtils.fromStaffRecommendations(GetMediaServicesRPC.getInstance().getStaffRecommendationsLists(categoryId, sectionKey));

		if (navigationObjects != null && navigationObjects.isEmpty())
		{
			return null;
		}

		return navigationObjects;
	}

	@Override
	public NavigationData loadContent(int offset, int limit)
	{
		return loadSectionPage(loadNavigationObjects(), offset, limit);
	}

	/**
	 * Dispatches on the object's runtime type; any other type yields null, which the base download
	 * loop records as an empty section.
	 */
	@Override
	protected List<UIObject> loadObjectContent(NavigationObject navigationObject)
	{
		if (navigationObject == null)
		{
			Log.e(tag, "Staff recommendation nav object null, section content download fail");
			return null;
		}

		Log.d(tag, "Downloading content for section " + navigationObject.getName());

		if (navigationObject instanceof StaffRecommendationsListItem)
		{
			StaffRecommendationsListItem currentListItem = (StaffRecommendationsListItem) navigationObject;
			return loadStaffRecommendations(currentListItem);
		}
		else if (navigationObject instanceof MyVideoRow)
		{
			MyVideoRow currentListItem = (MyVideoRow) navigationObject;
			return loadMyVideoRow(currentListItem);
		}

		return null;
	}

	@Override
	public List<NavigationObject> loadNavigationObjects()
	{
		Log.d(tag, "Staff recommendation navigation objects downloading");
		return fetchNavigationObjects();
	}

	/**
	 * Same steps as the base page load except removeInvalidObjects is not applied, so
	 * navigationObjects and pageLimit include objects whose sections came back empty.
	 */
	@Override
	public NavigationData loadSectionPage(List<NavigationObject> navigationObjects, int offset, int limit)
	{
		if (navigationObjects == null)
		{
			navigationObjects = loadNavigationObjects();
		}

		this.offset = offset;
		this.limit = limit;

		Log.d(tag, "Downloading media data for offset: " + offset + ", limit: " + limit);

		NavigationData data = new NavigationData();
		data.sections = downloadSections(navigationObjects, offset, limit);
		data.navigationObjects = navigationObjects;

		if (data.navigationObjects != null)
		{
			data.pageLimit = data.navigationObjects.size();
		}

		try
		{
			data = customizeContent(data);
		}
		catch (Throwable e)
		{
			Log.e(tag, "Get customized content data exception " + Log.getStackTraceString(e));
		}

		return data;
	}


	/**
	 * Loads the first page, sized by getEffectiveLimit, of the list with the item's id; the
	 * returned UI objects may still be null.
	 */
	private List<UIObject> loadStaffRecommendations(StaffRecommendationsListItem listItem)
	{
		if (listItem != null)
		{
			StaffRecommendationsContentLoader contentLoader = new StaffRecommendationsContentLoader(listItem.id, categoryId, sectionKey);
			NavigationData data = contentLoader.loadContent(0, getEffectiveLimit());

			if (data != null)
			{
				return data.uiObjects;
			}
			else
			{
				Log.e(tag, "Staff reco content download failed!");
				return null;
			}
		}
		else
		{
			Log.wtf(tag, "Staff reco list item is null");
			return null;
		}
	}

	/**
	 * RECENT fetches media for the ids from LocalMediaManager.getRecent. FAVORITES fetches
	 * categories for the observed ids and takes each one's media def, and the list stays null if
	 * that call returns null. Any other type leaves the list null. The list is passed to
	 * UIObjectUtils.toUIObjects as is.
	 */
	private List<UIObject> loadMyVideoRow(MyVideoRow listItem)
	{
		List<MediaDef> category = null;
		switch (listItem.getType()) {
			case RECENT:
				category = GetMediaServicesRPC.getInstance().getMediaList(LocalMediaManager.getRecent());
				applyPriceInfo(category);
				break;

			case FAVORITES:
				List<Category> obs = GetMediaServicesRPC.getInstance().getCategories(FavoritesManager.getObservedIds());
				if(obs != null){
					category = new ArrayList<>();
					for(Category cat : obs)
						category.add(cat.getMediaDef());

					applyPriceInfo(category);
				}
				break;
		}

		return UIObjectUtils.toUIObjects(category);
	}

	@Override
	protected LayoutTypes getLayoutType(NavigationObject navigationObject)
	{
		// Values compare case-insensitively. The promobox value gives PROMO_BOX and the
		// carousel-with-titles value gives THUMBNAILS_ONLY. Anything else, or a null value, leaves
		// the layout unset.
		if(navigationObject == null || navigationObject.getValue() == null)
			return null;

		if(navigationObject.getValue().equalsIgnoreCase(StaffRecommendationsLayoutValues.promoboxLayout))
			return LayoutTypes.PROMO_BOX;
		if(navigationObject.getValue().equalsIgnoreCase(StaffRecommendationsLayoutValues.carouselWithTitlesLayout))
			return LayoutTypes.THUMBNAILS_ONLY;

		return null;
	}

}
