/*
 * Click handler that asks the activity's grid fragment to show its subcategories dialog;
 * gridFragment must be non-null at click time.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final TvCategoryBrowseActivity activity;

    SecondActionClickListener(TvCategoryBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridFragment.showSubCategoriesDialog();
    }
}
