/*
 * Confirms a delete: removes the download with the package's id through the process-wide download
 * manager, then closes the confirmation by its tag and removes the options popup.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;

class RemoveConfirmClickListener implements View.OnClickListener {

    final DeleteItemClickListener outer;

    RemoveConfirmClickListener(DeleteItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        IplaProcess.getInstance().getDownloadManager().removeDownload(outer.item.getId());
        DialogManager.dismissDialog(outer.controller.activity, "downloaded_remove_dialog");
        outer.controller.dismissDialog();
    }
}
