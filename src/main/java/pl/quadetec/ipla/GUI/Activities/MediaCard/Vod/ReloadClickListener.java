/*
 * Click handler that resets the position and restarts playback on a new thread via
 * ReloadPlaybackTask, and dismisses the "fmc_old_material" dialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ReloadClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    ReloadClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter calls run off the UI thread, concurrently with the dismiss below.
        new Thread(new ReloadPlaybackTask(this)).start();

        DialogManager.dismissDialog(activity, "fmc_old_material");
    }
}
