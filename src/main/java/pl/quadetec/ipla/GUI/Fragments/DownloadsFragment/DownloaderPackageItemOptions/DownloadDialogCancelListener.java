/*
 * Handles cancel in the quality-download confirmation: it closes that dialog by its
 * "download_dialog" tag, then removes the controller's options popup, so both close together.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DownloadDialogCancelListener implements View.OnClickListener {

    final QualityOptionClickListener outer;

    DownloadDialogCancelListener(QualityOptionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        DialogManager.dismissDialog(outer.controller.activity, "download_dialog");
        outer.controller.dismissDialog();
    }
}
