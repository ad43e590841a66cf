/*
 * Holds a chosen quality, its package and the keepOriginal flag, and on tap opens a confirmation
 * instead of downloading at once. Its cancel and confirm listeners read these fields back through
 * their outer reference, so the values stay fixed from menu build to confirm. Texts come from the
 * application instance rather than the activity.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class QualityOptionClickListener implements View.OnClickListener {
    final DownloadOptionsController controller;
    final String quality;
    final DownloaderPackage packageItem;
    final boolean keepOriginal;

    QualityOptionClickListener(DownloadOptionsController controller, String quality, DownloaderPackage packageItem, boolean keepOriginal) {
        this.controller = controller;
        this.quality = quality;
        this.packageItem = packageItem;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public void onClick(View view) {
        DownloadDialogCancelListener cancelListener = new DownloadDialogCancelListener(this);
        QualityConfirmClickListener confirmListener = new QualityConfirmClickListener(this);

        // The tag "download_dialog" must match the one both listeners dismiss by.
        DialogManager.showDialog(controller.activity, "download_dialog", IplaProcess.getInstance().getString(R.string.material_download_in_other_quality), null, IplaProcess.getInstance().getString(R.string.cancel), IplaProcess.getInstance().getString(R.string.ok), cancelListener, confirmListener, true);
    }
}
