/*
 * Click handler that packs the fragment's selectedFilters into a Bundle through
 * FilterUtils2.putFilterList, hands it to the host activity as RESULT_OK data and finishes that
 * activity. The fragment must be attached, since getActivity() is null otherwise.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FinishWithResultListener implements View.OnClickListener {

    final TabletFilterFragment fragment;

    FinishWithResultListener(TabletFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        Intent data = new Intent();
        Bundle filterBundle = new Bundle();
        FilterUtils2.putFilterList(filterBundle, fragment.selectedFilters);
        data.putExtras(filterBundle);
        // setResult must come before finish so the result reaches the calling activity.
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}
