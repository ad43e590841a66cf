/*
 * Handles the categories loaded for a start task. It stores them on the screen saver and resets
 * the shown index to the first one. It then opens ScreenSaverActivity unless the screen saver is
 * disabled or the activity is null or finishing.
 */
package pl.quadetec.ipla.General.session;

import android.content.Intent;

import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver.ScreenSaverActivity;
import pl.quadetec.ipla.Media.Category;

class ScreenSaverCategoriesCallback implements ScreenSaverManager.CategoriesCallback {
    final ScreenSaverStartTask parent;

    ScreenSaverCategoriesCallback(ScreenSaverStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void onCategoriesLoaded(List<Category> categories) {
        this.parent.screenSaver.categories = categories;
        this.parent.screenSaver.currentIndex = 0;
        if (!this.parent.screenSaver.disabled && this.parent.activity != null && !this.parent.activity.isFinishing()) {
            this.parent.activity.startActivity(new Intent(this.parent.activity, ScreenSaverActivity.class));
        }
    }

    @Override
    public void onNoCategories() {
    }
}
