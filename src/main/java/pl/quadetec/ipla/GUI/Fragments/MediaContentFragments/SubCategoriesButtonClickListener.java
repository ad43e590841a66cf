/*
 * Click listener for the subcategories button that logs the click and has the owner's category
 * controller open the filter view in SUB_CATEGORY mode, handing it the owner's activity and the
 * given fragment.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;

class SubCategoriesButtonClickListener implements View.OnClickListener {
    final BaseMediaContentFragment owner;

    final Fragment fragment;

    SubCategoriesButtonClickListener(BaseMediaContentFragment owner,
            Fragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d(owner.logTag, "SubCategories button clicked");
        owner.categoryController.openFilterView(FilterActivity.VIEW_TYPE.SUB_CATEGORY, owner.getActivity(), fragment);
    }
}
