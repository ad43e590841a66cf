/*
 * Click listener that calls resume on the activity's presenter; the clicked view itself is not
 * used.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ChannelOverviewMobileActivity activity;

    ReloadClickListener(ChannelOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.resume();
    }
}
