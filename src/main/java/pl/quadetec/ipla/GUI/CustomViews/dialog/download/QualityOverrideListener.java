/*
 * Closes the dialog shown under the "quality_override" tag when its view is tapped, without
 * starting anything else.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class QualityOverrideListener implements View.OnClickListener {
    final DownloadDialogPresenter presenter;

    QualityOverrideListener(DownloadDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(presenter.activity, "quality_override");
    }
}
