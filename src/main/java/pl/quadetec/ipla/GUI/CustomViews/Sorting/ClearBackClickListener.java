/*
 * On click, empties the TabletFilterFragment's search field first and then triggers the hosting
 * activity's back action.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

class ClearBackClickListener implements View.OnClickListener {
    final TabletFilterFragment fragment;

    ClearBackClickListener(TabletFilterFragment sf) {
        this.fragment = sf;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText(null);
        fragment.getActivity().onBackPressed();
    }
}
