/*
 * Loads only the navigation of one category, not its items: loadContent fetches the category whose
 * id is loaderId and copies its collections and filters into a fresh NavigationData.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders;

import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;

public class BasicNavigationLoader extends ContentLoader {

  public BasicNavigationLoader(int id) {
    this.loaderId = id;
  }

  @Override
  public NavigationData loadContent(int offset, int limit) {
    NavigationData navigationData = new NavigationData();
    Category category = GetMediaServicesRPC.getInstance().getCategory(loaderId);
    // The offset and limit arguments are unused, and a missing category or navigation yields an
    // empty NavigationData rather than null.
    if (category != null && category.getNavigation() != null) {
      navigationData.collections = category.getNavigation().collections;
      navigationData.filters = category.getNavigation().filters;
    }
    return navigationData;
  }

}
