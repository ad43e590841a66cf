/*
 * Base for loaders that turn a list of navigation objects into a page of titled UI sections.
 * loadSectionPage gets the list from the subclass and hands a window of it to downloadSections,
 * which fills each object through loadObjectContent. It then filters the list through
 * removeInvalidObjects and passes the result to customizeContent. Objects whose content came back
 * null or empty are remembered in emptySections across calls, so they also drop out of later page
 * results here.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.NavigationObject;

public abstract class SectionContentLoader extends ContentLoader
{

	public static final int DEFAULT_LIMIT = 30;
	private final String logTag = this.getClass().getSimpleName();
	/**
	 * Zero or negative makes getEffectiveLimit use DEFAULT_LIMIT.
	 */
	private int customLimit = 0;

	/**
	 * Written only by downloadSections and read by removeInvalidObjects; it grows with each page
	 * loaded.
	 */
	private List<NavigationObject> emptySections = new ArrayList<>();

	@Override
	public NavigationData loadContent(int offset, int limit)
	{
		return loadSectionPage(loadNavigationObjects(), offset, limit);
	}

	/**
	 * Until something is recorded as empty, the input list itself is returned, including objects
	 * with null values. After that, only objects with a non-null value matching no empty section
	 * survive: values A, B, C with B recorded gives A, C and one removal logged.
	 */
	protected List<NavigationObject> removeInvalidObjects(List<NavigationObject> objects)
	{
		if (emptySections == null || emptySections.isEmpty() || objects == null || objects.isEmpty())
		{
			return objects;
		}
		else
		{
			List<NavigationObject> validObjects = new ArrayList<>();
			for (int i = 0; i < objects.size(); i++)
			{
				if (!isInvalidObject(objects.get(i), emptySections))
				{
					validObjects.add(objects.get(i));
				}
			}

			int invalidCount = objects.size() - validObjects.size();
			if (invalidCount > 0)
			{
				Log.w(logTag, "Removed " + invalidCount + " invalid navigation objects");
			}

			return validObjects;
		}

	}

	/**
	 * setLimit(10) gives 10; setLimit(0) or setLimit(-5) gives 30.
	 */
	protected int getEffectiveLimit()
	{
		int limit;

		if (customLimit > 0)
		{
			limit = customLimit;
		}
		else
		{
			limit = DEFAULT_LIMIT;
		}

		return limit;
	}

	/**
	 * Sections must be downloaded before invalid objects are removed, since downloading records
	 * the empty ones; pageLimit then counts only the survivors. A null list is fetched from the
	 * subclass. If customizeContent throws, the uncustomized data is returned. offset and limit
	 * are also stored on the inherited fields.
	 */
	public NavigationData loadSectionPage(List<NavigationObject> navigationObjects, int offset, int limit)
	{
		if (navigationObjects == null)
		{
			navigationObjects = loadNavigationObjects();
		}

		this.offset = offset;
		this.limit = limit;

		Log.d(logTag, "Downloading media data for offset: " + offset + ", limit: " + limit);

		NavigationData data = new NavigationData();
		data.sections = downloadSections(navigationObjects, offset, limit);
		data.navigationObjects = removeInvalidObjects(navigationObjects);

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
			Log.e(logTag, "Get customized content data exception " + Log.getStackTraceString(e));
		}
		return data;
	}

	protected NavigationData customizeContent(NavigationData data)
	{
		return data;
	}

	/**
	 * A null list gives null and an empty list an empty result. Indices run from offset to
	 * offset+limit-1 and stop at the list end: 5 objects, offset 3, limit 30 loads indices 3 and
	 * 4. Null entries are skipped. Non-empty content becomes a section with the subclass's layout,
	 * and null or empty content is recorded in emptySections. An exception from loadObjectContent
	 * is logged and the object is skipped unrecorded.
	 */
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
					Log.e(logTag, "Current nav object null");
					continue;
				}

				Log.d(logTag, "Download content for: " + currentNavigationObject.getName() + ", offset " + offset);

				List<UIObject> content = null;
				try
				{
					content = loadObjectContent(currentNavigationObject);

					if (content != null && !content.isEmpty())
					{
						UiSection section = new UiSection(currentNavigationObject.getName(), content);
						section.layout = getLayoutType(currentNavigationObject);

						sections.add(section);
					}
					else
					{
						if (content == null)
							Log.e(logTag, "content is null for section");
						else
							Log.e(logTag, "content is empty for section");

						emptySections.add(currentNavigationObject);
					}
				}
				catch (Exception e)
				{
					Log.e(logTag, "Content download error for section " + currentNavigationObject.getName() + ", exception: " + Log.getStackTraceString(e));
				}

				if (content == null)
				{
					Log.e(logTag, "Content download failed for section " + currentNavigationObject.getName());
					continue;
				}
			}
			else
			{
				Log.i(logTag, "Navigation objects array size smaller than current iteration. Media section load finished. iteration: " + i + ", offset: " + offset + ", limit: " + limit + ", nav list size: " + navigationObjects.size());
				break;
			}
		}

		return sections;
	}

	protected LayoutTypes getLayoutType(NavigationObject navigationObject)
	{
		return null;
	}

	protected abstract List<UIObject> loadObjectContent(NavigationObject navigationObject);

	protected abstract List<NavigationObject> loadNavigationObjects();

	/**
	 * Loads the given loader's first page, sized by getEffectiveLimit, as one section. Returns
	 * null for a null name or loader, for no data or no UI objects, and when the loader throws.
	 */
	protected UiSection loadSimpleSection(String name, ContentLoader contentLoader)
	{
		try
		{
			if (name == null || contentLoader == null)
			{
				Log.wtf(logTag, "Name or content loader null! " + name);
				return null;
			}

			NavigationData data = contentLoader.loadContent(0, getEffectiveLimit());
			if (data == null || data.uiObjects == null || data.uiObjects.isEmpty())
			{
				Log.e(logTag, "error during simple content loader data download for loader: " + contentLoader.getClass().getSimpleName());
				return null;
			}

			return new UiSection(name, data.uiObjects);
		}
		catch (Exception e)
		{
			Log.e(logTag, "Content download error for simple content loader: " + contentLoader.getClass().getSimpleName() + ", exception: " + Log.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * @return true if current object is not valid
	 */
	private boolean isInvalidObject(NavigationObject currentObject, List<NavigationObject> emptySections)
	{
		// Null objects and null values are always invalid; otherwise matching is by equal
		// getValue, not identity.
		if (currentObject == null || currentObject.getValue() == null)
		{
			return true;
		}
		if (emptySections == null || emptySections.isEmpty())
		{
			return false;
		}
		else
			for (int i = 0; i < emptySections.size(); i++)
			{
				if (emptySections.get(i) != null && currentObject.getValue().equals(emptySections.get(i).getValue()))
				{
					Log.e(logTag, "Navigation object " + currentObject.getName() + " is invalid!");
					return true;
				}
			}
		return false;
	}

	@Override
	public void setCollection(Collection collection)
	{
		this.collection = collection;
	}

	@Override
	public void setFilters(List<Filter> filters)
	{
		this.filters = filters;
	}

	public void setLimit(int limit)
	{
		this.customLimit = limit;
	}
}
