/*
 * Runnable posted by SubCategoryManager.deliver that adds loaded menu items to the left menu
 * adapter and then notifies it, so the list redraws.
 */
package pl.quadetec.ipla.GUI.drawer;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;

class AdapterUpdateTask implements Runnable {

    final SubCategoryManager manager;
    final LeftMenuAdapter callback;
    final List subCategories;

    AdapterUpdateTask(SubCategoryManager manager, LeftMenuAdapter callback, List subCategories) {
        this.manager = manager;
        this.callback = callback;
        this.subCategories = subCategories;
    }

    @Override
    public void run() {

        // With no adapter the items are dropped and only a fatal log is written.
        if (callback != null) {
            this.callback.addAll(subCategories);
            this.callback.notifyDataSetChanged();
        } else {
            DebugLog.fatal(SubCategoryManager.TAG, "Drawer adapter null, subcategories not added. WTF.");
        }
    }
}
