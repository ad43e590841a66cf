/*
 * Handles OK in the quality-download confirmation. It asks the injected checker for possession
 * through the SchedulerUtils transformer, then either starts the download with the stored quality,
 * package and keepOriginal flag or shows the extra packet dialog. After either outcome it closes
 * the confirmation and the options popup.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.annotation.SuppressLint;
import android.view.View;

import app.core.rx.SchedulerUtils;

import io.reactivex.functions.Consumer;

import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Payments.PacketNavigation;

class QualityConfirmClickListener implements View.OnClickListener {
    final QualityOptionClickListener outer;

    QualityConfirmClickListener(QualityOptionClickListener outer) {
        this.outer = outer;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        // If hasPossession fails, this success block does not run, so neither dialog is dismissed
        // from here.
        outer.controller.dataManager.hasPossession().compose(SchedulerUtils.ioToMainTransformer())
                .subscribe((Consumer<Boolean>) hasAccess -> {
                    String quality = outer.quality;
                    DownloaderPackage packageItem = outer.packageItem;
                    boolean keepOriginal = outer.keepOriginal;

                    // False shows the packet dialog and nothing is downloaded; errors go to
                    // Timber.
                    if (hasAccess) {
                        outer.controller.startDownload(quality, packageItem, keepOriginal);
                    } else {
                        PacketNavigation.PacketDialogs.showExtraDialog(outer.controller.activity);
                    }

                    DialogManager.dismissDialog(outer.controller.activity, "download_dialog");
                    outer.controller.dismissDialog();
                }, timber.log.Timber::e);
    }
}
