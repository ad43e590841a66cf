/*
 * Opens TvSearchActivity when the search orb is clicked. It passes, under appeventsSourceViewId,
 * the value StatusCodeMapper maps from the current rows fragment's type, and uses request code
 * 6664 so the activity's onActivityResult sends a navigation event.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.content.Intent;
import android.view.View;

import app.session.StatusCodeMapper;
import pl.quadetec.ipla.GUI.AndroidTV.Search.TvSearchActivity;

class SearchClickListener implements View.OnClickListener {

    final TvHomeScreenActivity activity;

    SearchClickListener(TvHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent search = new Intent(activity.getApplicationContext(), TvSearchActivity.class);
        HomeRowsFragment fragment = (HomeRowsFragment) activity.getRowsFragment();
        int appEvensId = StatusCodeMapper.mapStatusError(fragment.getFragmentType());
        search.putExtra("appeventsSourceViewId", appEvensId);

        activity.startActivityForResult(search, 6664);
    }
}
