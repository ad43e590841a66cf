/*
 * Handles the download dialog's two callbacks for the VOD presenter. When the dialog's data is
 * ready, it hooks the presenter's listener into the process-wide download manager and removes the
 * playback dialog and progress wheel. When the dialog closes, it resumes the player if the
 * presenter restarted it.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.util.Log;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter;

class DownloadDialogListener implements DownloadDialogPresenter.DownloadListener {
    final VodOverviewPresenter presenter;

    DownloadDialogListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        try {
            Log.d(presenter.tag, "onDownloadDialogDataReady");
            // Any exception here is printed and swallowed, so the playback dialog or progress wheel may
            // stay visible.
            IplaProcess.getInstance().getDownloadManager().setListener(presenter.downloadListener);
            if (presenter.playbackDialog != null)
                presenter.playbackDialog.cancel();
            presenter.view.dismissProgressWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed() {
        Log.d(presenter.tag, "onDownloadDialogDismiss");
        // The player is resumed only when playerRestarted is set; otherwise it is left as it is.
        if (presenter.playerRestarted)
            presenter.flexiPlayerPresenter.resumePlayer();
    }
}
