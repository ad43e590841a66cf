/*
 * Gathers screen saver categories. It loads random media for pages 0 and 1 once and caches them on
 * the screen saver. It then collects a category key from each media item, fetches those categories
 * from the media service and passes them to the callback. Without media, the callback gets
 * onNoCategories.
 */
package pl.quadetec.ipla.General.session;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;

class ScreenSaverContentLoader implements Runnable {

    final ScreenSaverManager screenSaver;

    final ScreenSaverManager.CategoriesCallback callback;

    ScreenSaverContentLoader(ScreenSaverManager parent, ScreenSaverManager.CategoriesCallback callback) {
        this.screenSaver = parent;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DebugLog.verbose(ScreenSaverManager.TAG, "Get screen saver content grom GM");
            List<Category> categories = new ArrayList<>();
            ArrayList<Integer> pages = new ArrayList();
            pages.add(0);
            pages.add(1);
            // Media are fetched only when none are cached, so later runs reuse the first result.
            if (screenSaver.mediaDefs == null) {
                screenSaver.mediaDefs = ScreenSaverManager.loadRandomMedia(0, pages);
            }
            if (screenSaver.mediaDefs != null) {
                List<String> keys = new ArrayList<String>();
                for (int i = 0; i < screenSaver.mediaDefs.size(); i++) {
                    String key = null;
                    // The key comes from the attached category when there is one, and from
                    // categoryKey otherwise. Items with neither are skipped.
                    if (screenSaver.mediaDefs.get(i).getCategory() != null) {
                        key = screenSaver.mediaDefs.get(i).getCategory().getKeyCategoryId();
                    } else {
                        key = screenSaver.mediaDefs.get(i).categoryKey;
                    }
                    if (key != null) {
                        keys.add(key);
                    }
                }

                categories.addAll(GetMediaServicesRPC.getInstance().getCategories(keys));
                callback.onCategoriesLoaded(categories);
            } else {
                callback.onNoCategories();
            }
        } catch (Exception e) {
        }
    }
}
