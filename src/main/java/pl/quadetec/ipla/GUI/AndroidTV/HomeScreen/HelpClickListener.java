/*
 * Click handler that opens TvHelpActivity with appeventsSourceViewId set to 80, using request code
 * 6663. Because the activity's startActivityForResult is called, the result goes to the activity's
 * onActivityResult rather than the fragment's.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.content.Intent;
import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.TvHelpActivity;

class HelpClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    HelpClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TvHelpActivity.class);
        intent.putExtra("appeventsSourceViewId", 80);
        fragment.getActivity().startActivityForResult(intent, 6663);
    }
}
