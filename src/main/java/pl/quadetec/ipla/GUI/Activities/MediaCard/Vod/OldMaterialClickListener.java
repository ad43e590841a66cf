/*
 * Click handler for the "fmc_old_material" dialog that starts playback on a new background thread
 * and then dismisses that dialog.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class OldMaterialClickListener implements View.OnClickListener {
    final VodOverviewBaseActivity activity;

    OldMaterialClickListener(VodOverviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // manualPlay() on the new thread and the dismiss below run concurrently, in no fixed
        // order.
        new Thread(new ContinuePlaybackTask(this)).start();

        DialogManager.dismissDialog(activity, "fmc_old_material");
    }
}
