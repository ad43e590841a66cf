/*
 * Click listener for the sort button that logs the click and has the owner's category controller
 * open the filter view in SORT mode, handing it the owner's activity and the given fragment.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import pl.quadetec.ipla.GUI.FilterActivity;

class SortButtonClickListener implements View.OnClickListener {
    final BaseMediaContentFragment owner;

    final Fragment fragment;

    SortButtonClickListener(BaseMediaContentFragment owner,
            Fragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d(owner.logTag, "Sort button clicked");
        owner.categoryController.openFilterView(FilterActivity.VIEW_TYPE.SORT,
                owner.getActivity(), fragment);
    }
}
