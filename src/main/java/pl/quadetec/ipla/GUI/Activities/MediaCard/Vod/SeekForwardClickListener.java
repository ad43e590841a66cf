/*
 * Click handler that forwards each click to presenter.hideDownloadStatus() and makes no other
 * call.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class SeekForwardClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    SeekForwardClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.hideDownloadStatus();
    }
}
