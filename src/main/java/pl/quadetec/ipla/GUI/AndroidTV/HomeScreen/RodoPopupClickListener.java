/*
 * Positive-button handler for the privacy reminder dialog built in showRodoPopupIfNeeded. Each
 * click starts MyAgreementsActivity from the Activity passed in, with 0 as the second argument.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.app.Activity;
import android.view.View;

import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;

class RodoPopupClickListener implements View.OnClickListener {

    final Activity activity;
    final TvHomeScreenActivity tvActivity;

    RodoPopupClickListener(TvHomeScreenActivity tvActivity, Activity activity) {
        this.tvActivity = tvActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyAgreementsActivity.start(activity, 0);
    }
}
