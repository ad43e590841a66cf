/*
 * Fills a shared NavigationData from a favorites id list: the loader turns the ids into MediaDefs,
 * these become UI objects, and the caller reads the filled object afterwards.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.FavoritesManager;

/**
 * Callback układający jednostki UI dla loadera opartego o FavoritesManager
 */
class FavoritesLoadCallback implements FavoritesManager.FavoritesCallback {

    final ObservedContentLoader loader;
    final NavigationData navigationData;

    FavoritesLoadCallback(ObservedContentLoader loader, NavigationData navigationData) {
        this.loader = loader;
        this.navigationData = navigationData;
    }

    @Override
    public void onResult(String mediaType, List<String> idList) {
        // A null or empty id list yields an empty uiObjects list; a null from loadMediaDefsByIds
        // leaves the NavigationData as it was. pageLimit counts loaded items, so 5 ids resolving
        // to 4 MediaDefs give 4.
        if (idList != null && !idList.isEmpty()) {
            List<MediaDef> mediaDefs = loader.loadMediaDefsByIds(idList);

            if (mediaDefs != null) {
                navigationData.uiObjects = UIObjectUtils.toUIObjects(mediaDefs);
                navigationData.pageLimit = mediaDefs.size();
            }
            return;
        }
        navigationData.uiObjects = new ArrayList<>();
    }

    @Override
    public void onDone() {}
}
