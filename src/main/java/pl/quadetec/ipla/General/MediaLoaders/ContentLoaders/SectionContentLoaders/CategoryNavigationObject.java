/*
 * Navigation entry whose name comes from the static
 * CategorySectionContentLoader.getNewestVodsTitle() and whose value is always null; it stores its
 * creating loader but never reads it.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import pl.quadetec.ipla.Media.NavigationObject;

class CategoryNavigationObject implements NavigationObject
{
	final CategorySectionContentLoader owner;

	CategoryNavigationObject(CategorySectionContentLoader loader)
	{
		owner = loader;
	}

	@Override
	public String getName()
	{
		return CategorySectionContentLoader.getNewestVodsTitle();
	}

	@Override
	public String getValue()
	{
		return null;
	}
}
