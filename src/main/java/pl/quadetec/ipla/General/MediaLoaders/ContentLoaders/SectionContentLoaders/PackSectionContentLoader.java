/*
 * Builds a pack page where each filter of the packet tree navigation for packCategory becomes a
 * section. loadNavigationObjects turns those filters into navigation objects, and
 * loadObjectContent fills each one with the first page of its content through a PackContentLoader.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.PackContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;

public class PackSectionContentLoader extends SectionContentLoader {

  private final String tag = PackSectionContentLoader.class.getSimpleName();

  /**
   * Each section loads at most this many items and always from offset 0, so sections are not paged
   * here.
   */
  private final int pageSize = 10;

  private String packCategory;

  public PackSectionContentLoader(String key) {
    this.packCategory = key;
  }

  @Override
  public List<NavigationObject> loadNavigationObjects() {
    Log.d(tag, "Pack content navigation objects downloading");
    return loadFilters();
  }

  private List<NavigationObject> loadFilters() {
    List<NavigationObject> objects = null;
    try {
      List<Filter> filters = GetMediaServicesRPC.getInstance().getPacketTreeNavigation(packCategory);
      // A null or empty filter list also leaves the result null.
      if (filters != null && !filters.isEmpty()) {
        objects = NavigationObjectUtils.fromFilters(filters);
      }
    } catch (Exception e) {
      // failures leave the result null
    }
    return objects;
  }

  @Override
  protected List<UIObject> loadObjectContent(NavigationObject navigationObject) {
    if (navigationObject == null) {
      Log.e(tag, "Pack section content download fail - navigation object null");
      return null;
    }

    // The object must be a Filter, and any other type makes the cast throw.
    ContentLoader contentLoader = new PackContentLoader(packCategory, (Filter)navigationObject);

    NavigationData data = contentLoader.loadContent(0, pageSize);

    return data != null ? data.uiObjects : null;
  }

}
