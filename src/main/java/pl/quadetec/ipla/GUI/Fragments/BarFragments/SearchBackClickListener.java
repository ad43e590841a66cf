/*
 * Search back handler: posts a view update for the search field, triggers the activity's back
 * press, then tells the fragment that focus was lost.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SearchBackClickListener implements View.OnClickListener {
    final SearchBarFragment fragment;

    SearchBackClickListener(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public void onClick(View view) {
        ScreenUtils.postViewUpdate(this.fragment.searchEditText);
        MainActivity.getInstance().onBackPressed();
        this.fragment.handleFocusChanged(false);
    }
}
