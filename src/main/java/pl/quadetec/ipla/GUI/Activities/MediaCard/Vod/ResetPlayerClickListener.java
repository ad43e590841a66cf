/*
 * Click handler that cancels the running download through the presenter, then hides the close
 * control with setCloseVisible(false).
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class ResetPlayerClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    ResetPlayerClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.cancelDownload();
        activity.setCloseVisible(false);
    }
}
