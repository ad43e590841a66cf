/*
 * Builds the home screen rows from one category's collections, plus two personal rows for observed
 * titles and recently watched media. loadNavigationObjects turns the category's collections into
 * navigation objects and then inserts the personal rows among them. loadObjectContent dispatches
 * on the object's type, fetching Collection rows from the category content service and MyVideoRow
 * rows from favourites or the local recent list.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MyVideoRow;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.NavigationObjectUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class HomeScreenSectionContentLoader extends SectionContentLoader {

  private final String tag = HomeScreenSectionContentLoader.class.getSimpleName();

  private static final boolean enabled = true;

  private int categoryId;

  public HomeScreenSectionContentLoader(int categoryId) {
    this.categoryId = categoryId;
  }

  @Override
  public List<NavigationObject> loadNavigationObjects() {
    Log.d(tag, "Home screen navigation objects downloading");
    List<NavigationObject> objects = getNavigationObjects();
    addMyVideoRows(objects);
    return objects;
  }

  @Override
  protected List<UIObject> loadObjectContent(NavigationObject navigationObject) {
    if (navigationObject == null) {
      Log.e(tag, "Home screen nav object null, section content download fail");
    } else {
      Log.d(tag, "Downloading content for section " + navigationObject.getName());
    }
    // A null object is only logged, then fails both instanceof checks and returns null, as does
    // any other NavigationObject type.
    if (navigationObject instanceof Collection) {
      return downloadCollectionItems((Collection)navigationObject);
    } else if (navigationObject instanceof MyVideoRow) {
      return getMyVideoRowItems((MyVideoRow) navigationObject);
    }
    return null;
  }

  private List<UIObject> getMyVideoRowItems(MyVideoRow row) {
    List<UIObject> items = null;
    // Favourites map each observed category to its MediaDef, and a null category list from the
    // service leaves items null; recent converts the media fetched for the locally stored recent
    // ids.
    switch (row.getType()) {
      case FAVORITES:
        List<Category> observeds = GetMediaServicesRPC.getInstance().getCategories(FavoritesManager.getObservedIds());
        if (observeds != null) {
          items = new ArrayList<>();
          for (Category category : observeds) {
            items.add(category.getMediaDef());
          }
        }
        break;
      case RECENT:
        items = UIObjectUtils.toUIObjects(GetMediaServicesRPC.getInstance().getMediaList(LocalMediaManager.getRecent()));
        break;
    }
    return items;
  }

  private List<UIObject> downloadCollectionItems(Collection collection) {
    // Fetches the first getEffectiveLimit() items of the collection from offset 0 and indexes them
    // for search.
    CategoryContent categoryContent = GetMediaServicesRPC.getInstance().getCategoryContent(categoryId, null, collection, 0, getEffectiveLimit());
    List<MediaDef> mediaList = categoryContent.getResults();
    IplaProcess.getInstance().indexMediaForSearch(mediaList);
    return UIObjectUtils.toUIObjects(mediaList);
  }

  private List<NavigationObject> getNavigationObjects() {
    // Requires at least one collection; otherwise the miss is logged and null is returned.
    Category category = GetMediaServicesRPC.getInstance().getCategory(categoryId);
    List<NavigationObject> objects = null;
    if (category == null ||
        category.getNavigation() == null ||
        category.getNavigation().collections == null ||
        category.getNavigation().collections.isEmpty()) {
      Log.e(tag, "Downloaded category with basic navigation returned null for id " + categoryId);
    } else if (category.getNavigation() != null) {
      objects = NavigationObjectUtils.fromCollections(category.getNavigation().collections);
    }
    return objects;
  }

  private List<NavigationObject> addMyVideoRows(List<NavigationObject> objects) {
    try {
      // Favourites are loaded only when no observed ids are held yet.
      if (FavoritesManager.getObservedIds() == null) {
        FavoritesManager.loadFavorites(null);
      }
      MyVideoRow fav = new MyVideoRow(MyVideoRow.TYPE.FAVORITES,
          IplaTextUtils.capitalizeIfNotEmpty(IplaProcess.getInstance().getString(R.string.title_observed)));
      MyVideoRow recent = new MyVideoRow(MyVideoRow.TYPE.RECENT,
          IplaTextUtils.capitalizeIfNotEmpty(IplaProcess.getInstance().getString(R.string.title_recent)));

      // Each row is added only when it is not empty. Favourites go to index min(size, 2) and
      // recent to min(size, 3) after that insert: with five collections favourites land at 2 and
      // recent at 3, right after them; with one collection they land at 1 and 2. Any exception is
      // logged and the list is returned as it stands.
      if (!fav.isEmpty()) {
        objects.add(objects.size() < 2 ? objects.size() : 2,  fav);
      }
      if (!recent.isEmpty()) {
        objects.add(objects.size() < 3 ? objects.size() : 3, recent);
      }
    } catch (Exception e) {
      Log.e(tag, "Exception during my video nav objects download: " + Log.getStackTraceString(e));
    }
    return objects;
  }

}
