/*
 * Click handler that forwards each click to presenter.pauseDownload() and does nothing else.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    PlayClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.pauseDownload();
    }
}
