/*
 * Builds a sectioned category page in which each filter of one chosen filter list becomes a
 * section. loadNavigationObjects fetches the category with flat navigation, picks a filter list
 * through findFilterList and stores it in appliedFilterList and filterLists. loadObjectContent
 * then fills each Filter section through a CategoryContentLoader. customizeContent runs on the
 * assembled page and reads that stored state, so it adds filter details only after
 * loadNavigationObjects. When showRecentlyAdded is set, the first page also gains a leading
 * section with the newest items of the category's first collection.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.support.v4.util.Pair;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.CategoryContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.R;

public class CategorySectionContentLoader extends SectionContentLoader {

  private final String tag = getClass().getSimpleName();

  /**
   * When true, the first page (inherited offset 0) gets the recently added section and its
   * navigation object prepended.
   */
  private boolean showRecentlyAdded;

  /**
   * Key matched against the id of each filter list's first filter; null selects the first list.
   */
  private String filterId;

  /**
   * Page size for the recently added section; 0 or less falls back to getEffectiveLimit().
   */
  private int itemLimit = 0;

  /**
   * Offset passed to CategoryContentLoader for filter sections; it is set only through setOffset
   * and is separate from the inherited offset.
   */
  private int offset2 = 0;

  /**
   * Every filter list of the last fetched category, handed to the page as
   * navigationData.filterLists.
   */
  private List<Navigation.FilterList> filterLists;

  /**
   * The list chosen by findFilterList, whose filters become the sections. Null until
   * loadNavigationObjects has run.
   */
  private Navigation.FilterList appliedFilterList;

  public CategorySectionContentLoader(int categoryId, String filterId, boolean showRecentlyAdded) {
    this.loaderId = categoryId;
    this.filterId = filterId;
    this.showRecentlyAdded = showRecentlyAdded;
  }

  @Override
  protected NavigationData customizeContent(NavigationData navigationData) {
    if (showRecentlyAdded && offset == 0) {
      addRecentlyAddedSection(navigationData);
    }
    navigationData.filterLists = filterLists;
    // filterSetting takes the id of the applied list's first filter, the same key findFilterList
    // compares filterId with, so feeding it back as filterId selects this list again.
    if (appliedFilterList != null && appliedFilterList.filters != null && !appliedFilterList.filters.isEmpty()
        && appliedFilterList.filters.get(0) != null) {
      navigationData.filterSetting = appliedFilterList.filters.get(0).id;
      navigationData.filterName = appliedFilterList.name;
    }
    return navigationData;
  }

  @Override
  protected List<UIObject> loadObjectContent(NavigationObject navigationObject) {
    if (navigationObject == null) {
      Log.e(tag, "Category section content download fail - navigation object null");
      return null;
    }

    ArrayList<Filter> filters = new ArrayList<>();
    // The object must be a Filter, and the cast throws for any other NavigationObject type; the
    // single-element list restricts the category query to this section's filter.
    Filter filter = (Filter) navigationObject;
    filters.add(filter);

    ContentLoader contentLoader = new CategoryContentLoader(loaderId, filters, null);

    NavigationData navigationData = contentLoader.loadContent(offset2, getEffectiveLimit());

    return navigationData != null ? navigationData.uiObjects : null;
  }

  public void setItemLimit(int limit) {
    this.itemLimit = limit;
  }

  @Override
  public List<NavigationObject> loadNavigationObjects() {
    Log.d(tag, "Category content navigation objects downloading");
    return getCategoryNavigationObjects();
  }

  private void updatePrices(List<MediaDef> mediaList) {
    PriceAndRestrictionInfoUpdater updater = new PriceAndRestrictionInfoUpdater();
    updater.refreshAll(mediaList);
  }

  public static String getNewestVodsTitle() {
    return IplaProcess.getInstance().getString(R.string.newest_vods_tv_row_title);
  }

  private List<NavigationObject> getCategoryNavigationObjects() {
    // A category counts as usable only when its first filter list exists and holds at least one
    // filter; otherwise the miss is logged and null is returned.
    Category category = GetMediaServicesRPC.getInstance().getCategoryWithFlatNavigation(loaderId);
    List<NavigationObject> objects = null;
    if (category == null ||
        category.getNavigation() == null ||
        category.getNavigation().filterLists == null ||
        category.getNavigation().filterLists.isEmpty() ||
        category.getNavigation().filterLists.get(0) == null ||
        category.getNavigation().filterLists.get(0).filters == null ||
        category.getNavigation().filterLists.get(0).filters.isEmpty()) {
      DebugLog.debug(tag, "Downloaded category with basic navigation returned null for id " + loaderId);
    } else if (category.getNavigation() != null) {
      Navigation.FilterList filterList = findFilterList(category);
      appliedFilterList = filterList;
      if (filterList != null) {
        objects = NavigationObjectUtils.fromFilters(filterList.filters);
      }
    }
    return objects;
  }

  public void setOffset(int offset) {
    this.offset2 = offset;
  }

  /**
   * Returns the first list whose first filter id equals filterId, falling back to list 0 when
   * filterId is null or nothing matches; for example, filterId "b" with lists whose first ids are
   * "a" and "b" picks the second. It also stores all lists in filterLists as a side effect.
   */
  private Navigation.FilterList findFilterList(Category category) {
    if (category != null &&
        category.getNavigation() != null &&
        category.getNavigation().filterLists != null &&
        !category.getNavigation().filterLists.isEmpty()) {
      filterLists = category.getNavigation().filterLists;
      String id = filterId;
      if (id != null) {
        for (int i = 0; i < category.getNavigation().filterLists.size(); i++) {
          if (category.getNavigation().filterLists.get(i) != null &&
              category.getNavigation().filterLists.get(i).filters != null &&
              !category.getNavigation().filterLists.get(i).filters.isEmpty() &&
              category.getNavigation().filterLists.get(i).filters.get(0) != null &&
              id.equals(category.getNavigation().filterLists.get(i).filters.get(0).id)) {
            return category.getNavigation().filterLists.get(i);
          }
        }
      }
      return category.getNavigation().filterLists.get(0);
    }
    return null;
  }

  /**
   * Puts the recently added section at index 0 and, when navigationObjects exists, a matching
   * CategoryNavigationObject at index 0 too, raising pageLimit by one so the extra row is counted.
   * Any Throwable is logged and leaves data in whatever state the steps before it reached.
   */
  private void addRecentlyAddedSection(NavigationData data) {
    if (data != null) {
      try {
        data.addSectionAt(getNewestVodSectionPair(), 0);
        if (data.navigationObjects != null) {
          data.navigationObjects.add(0, buildRecentlyAddedObject());
          data.pageLimit++;
        }
      } catch (Throwable e) {
        Log.e(tag, "Exception during recently added section content download: " + Log.getStackTraceString(e));
      }
    }
  }

  private NavigationObject buildRecentlyAddedObject() {
    return new CategoryNavigationObject(this);
  }

  /**
   * Takes the first collection of the category's standard navigation; any exception, such as a
   * null category or empty collections, is logged and yields null.
   */
  private Pair<String, List<UIObject>> getNewestVodSectionPair() {
    try {
      Category category = GetMediaServicesRPC.getInstance().getCategory(loaderId);
      List<Collection> collections = category.getNavigation().collections;
      Collection collection = collections.get(0);
      return new Pair<>(getNewestVodsTitle(), downloadCollectionContent(collection));
    } catch (Exception e) {
      DebugLog.debug(tag, "exception during get newest vod section pair download: " + DebugLog.getStackTraceString(e));
      return null;
    }
  }

  private List<UIObject> downloadCollectionContent(Collection collection) {
    if (collection == null) {
      return null;
    }
    // Always fetches from offset 0: with itemLimit 0 the limit is getEffectiveLimit(), and with
    // itemLimit 12 it is 12. Results get refreshed price and restriction info and are indexed for
    // search before conversion to UI objects.
    int limit = (this.itemLimit > 0) ? itemLimit : getEffectiveLimit();
    CategoryContent categoryContent = GetMediaServicesRPC.getInstance().getCategoryContent(loaderId, null, collection, 0, limit);
    List<MediaDef> mediaList = categoryContent.getResults();
    updatePrices(mediaList);
    if (mediaList != null) {
      IplaProcess.getInstance().indexMediaForSearch(mediaList);
      return UIObjectUtils.toUIObjects(mediaList);
    }

    return null;
  }

}
