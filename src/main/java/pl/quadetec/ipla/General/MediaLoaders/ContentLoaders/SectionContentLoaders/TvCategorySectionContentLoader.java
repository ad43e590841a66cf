/*
 * Category section loader for TV whose page and download steps mirror SectionContentLoader's but
 * keep empty results. Sections are added even when their content list is empty, and navigation
 * objects are returned without invalid-object filtering. Empty sections are not recorded, because
 * the base class keeps that list private.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.Media.NavigationObject;

public class TvCategorySectionContentLoader extends CategorySectionContentLoader
{

	private final String tag2 = TvCategorySectionContentLoader.class.getSimpleName();

	/**
	 * Arguments pass unchanged to CategorySectionContentLoader.
	 */
	public TvCategorySectionContentLoader(int offset, String categoryId, boolean isSubcategoryAnyChannel)
	{
		super(offset, categoryId, isSubcategoryAnyChannel);
	}

	/**
	 * pageLimit counts every navigation object, since no removal step runs.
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

		Log.d(tag2, "Downloading media data for offset: " + offset + ", limit: " + limit);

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
			Log.e(tag2, "Get customized content data exception " + Log.getStackTraceString(e));
		}

		return data;
	}

	/**
	 * Loops over indices offset to offset+limit-1 and stops at the list end: with 4 objects,
	 * offset 2 and limit 30, indices 2 and 3 load. Null objects and null content are skipped, but
	 * an empty content list still becomes a section. Exceptions are logged and the object skipped.
	 */
	@Override
	protected ArrayList<UiSection> downloadSections(List<NavigationObject> navigationObjects, int offset, int limit)
	{
		if (navigationObjects == null)
		{
			return null;
		}

		ArrayList<UiSection> sections = new ArrayList<>();
		if (navigationObjects.isEmpty())
		{
			return sections;
		}

		for (int i = offset; i < offset + limit; i++)
		{
			if (navigationObjects.size() > i)
			{
				NavigationObject currentNavigationObject = navigationObjects.get(i);
				if (currentNavigationObject == null)
				{
					Log.e(tag2, "Current nav object null");
					continue;
				}

				Log.d(tag2, "Download content for: " + currentNavigationObject.getName() + ", offset " + offset);

				List<UIObject> content = null;
				try
				{
					content = loadObjectContent(currentNavigationObject);

					// Only null is rejected here, so a section with no items can reach the UI.
					if (content != null)
					{
						UiSection section = new UiSection(currentNavigationObject.getName(), content);
						section.layout = getLayoutType(currentNavigationObject);

						sections.add(section);
					}
					else
					{
						if (content == null)
							Log.e(tag2, "content is null for section");
						else
							Log.e(tag2, "content is empty for section");
					}
				}
				catch (Exception e)
				{
					Log.e(tag2, "Content download error for section " + currentNavigationObject.getName() + ", exception: " + Log.getStackTraceString(e));
				}

				// Null content here means the subclass returned null or threw inside
				// loadObjectContent.
				if (content == null)
				{
					Log.e(tag2, "Content download failed for section " + currentNavigationObject.getName());
					continue;
				}
			}
			else
			{
				Log.i(tag2, "Navigation objects array size smaller than current iteration. Media section load finished. iteration: " + i + ", offset: " + offset + ", limit: " + limit + ", nav list size: " + navigationObjects.size());
				break;
			}

		}

		return sections;
	}
}
