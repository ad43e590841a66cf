/*
 * Listener given to the header category loader: it turns loaded sub categories into menu items
 * through the manager, delivers them to the adapter and marks the manager loaded, or reports
 * failure.
 */
package pl.quadetec.ipla.GUI.drawer;

import java.util.List;

import pl.quadetec.ipla.General.loaders.SubCategoriesListener;
import pl.quadetec.ipla.Media.SubCategory;

class SubCategoryLoadCallback implements SubCategoriesListener {
    final SubCategoryManager manager;
    final LeftMenuAdapter callback;

    SubCategoryLoadCallback(SubCategoryManager manager, LeftMenuAdapter callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubCategoriesLoaded(List<SubCategory> subCategories) {
        List items = manager.buildSubCategories(subCategories);

        // An empty result counts as a failure, so loaded stays false.
        if (items != null && !items.isEmpty()) {
            manager.deliver(callback, items);
            manager.loaded = true;
        } else {
            onFail();
        }
    }

    @Override
    public void onFail() {
        manager.onLoadFailed();
    }
}
