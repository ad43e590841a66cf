/*
 * Click handler that forwards each click to presenter.togglePlayback(), which decides whether to
 * play or pause.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class TogglePlaybackClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    TogglePlaybackClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.togglePlayback();
    }
}
