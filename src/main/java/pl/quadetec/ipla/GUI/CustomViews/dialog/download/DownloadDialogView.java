/*
 * Operations the dialog can invoke on its presenter; DownloadDialogPresenter implements them.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

public interface DownloadDialogView {
    void cancel();

    void onQualityChosen(int index, int byUser);

    void onDismiss();
}
