/*
 * Click listener that asks the activity's presenter to show the next channel; the clicked view
 * itself is not used.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final ChannelOverviewMobileActivity activity;

    ScrollTopClickListener(ChannelOverviewMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.showNextChannel();
    }
}
