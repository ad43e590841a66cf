/*
 * Closes the "quality_override" dialog, then asks the presenter to start the download for the
 * index and subIndex bound when the listener was made.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class QualityOverrideSelectListener implements View.OnClickListener {
    final int index;
    final int subIndex;
    final DownloadDialogPresenter presenter;

    QualityOverrideSelectListener(DownloadDialogPresenter presenter, int index, int subIndex) {
        this.presenter = presenter;
        this.index = index;
        this.subIndex = subIndex;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(presenter.activity, "quality_override");
        presenter.startDownload(index, subIndex);
    }
}
