/*
 * Click handler for SortFragment's cancel row: a tap triggers the back action of the activity
 * hosting the fragment.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SortFragment fragment;

    BackClickListener(SortFragment sf) {
        this.fragment = sf;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
