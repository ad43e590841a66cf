/*
 * Asks for confirmation before a downloaded package is removed, handing itself to both dialog
 * listeners so they can reach the controller and the package.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

class DeleteItemClickListener implements View.OnClickListener {

    final DownloadOptionsController controller;
    final DownloaderPackage item;

    DeleteItemClickListener(DownloadOptionsController controller, DownloaderPackage item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        RemoveConfirmClickListener confirmListener = new RemoveConfirmClickListener(this);
        ItemOptionsRemoveListener cancelListener = new ItemOptionsRemoveListener(this);
        // The tag "downloaded_remove_dialog" must match the one RemoveConfirmClickListener
        // dismisses by; the cancel label and listener are passed before the OK ones.
        DialogManager.showDialog(controller.activity, "downloaded_remove_dialog", controller.activity.getString(R.string.downloaded_remove_text), null, controller.activity.getString(R.string.cancel), controller.activity.getString(R.string.ok), cancelListener, confirmListener, true);
    }
}
