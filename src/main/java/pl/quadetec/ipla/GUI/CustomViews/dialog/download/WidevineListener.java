/*
 * Handles Widevine data callbacks for a DownloadDialogPresenter by reading and filling the
 * presenter's package-private fields directly. Readiness triggers an MPD request, and an acquired
 * license turns the fetcher's qualities into QualityItems and then notifies the presenter's
 * DownloadListener. License and general failures show a toast when an activity is present.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import java.util.ArrayList;
import java.util.Collections;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class WidevineListener implements WidevineDataFetcher.WidevineDataListener {

    final DownloadDialogPresenter presenter;

    WidevineListener(DownloadDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady() {
        // Any exception from getMpd is swallowed silently.
        try {
            if (presenter.widevineFetcher != null) {
                presenter.widevineFetcher.getMpd();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onLicenseAcquired() {
        try {
            DebugLog.verbose("DownloadDialogPresenter", "WidevineDataListener - onMpdSuccess");
            if (presenter.widevineFetcher != null) {
                ArrayList<WidevineQuality> video = presenter.widevineFetcher.getQualities();
                // A null quality list ends processing without notifying the listener.
                if (video == null) {
                    return;
                }
                // Sorted by WidevineQuality's natural ordering, so new items are appended in that
                // order.
                Collections.sort(video);
                for (WidevineQuality w : video) {
                    try {
                        // Track size comes from the track id and the item's playback duration.
                        long trackSize = presenter.widevineFetcher.getTrackSize(w.getTrackId(), presenter.playbackItem.mediaItem.playback.duration);
                        DownloadDialogPresenter.QualityItem item = presenter.new QualityItem(presenter.downloadPath, w, trackSize, IplaProcess.getInstance().getDownloadManager().isQualityAvailable(presenter.playbackItem.mediaItem.id, w.getQualityString()));
                        if (presenter.isNewQuality(item)) {
                            presenter.qualityItems.add(item);
                        }
                    } catch (Exception ex) {
                        // One failing track aborts the rest: items already added stay, and onReady
                        // is not raised.
                        DebugLog.debug("DownloadDialogPresenter", "mdp problem", ex);
                        return;
                    }
                }
                // The listener is notified only after every track has been processed without an
                // exception.
                if (presenter.listener != null)
                    presenter.listener.onReady();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onLicenseFailure(Exception e) {
        // Sets status 4 on the currently running package, saves state and clears the running
        // package before telling the user.
        if (IplaProcess.getInstance().getDownloadManager() != null) {
            if (IplaProcess.getInstance().getDownloadManager().getCurrentlyRunningPackage() != null) {
                IplaProcess.getInstance().getDownloadManager().getCurrentlyRunningPackage().setStatus(4);
            }
            IplaProcess.getInstance().getDownloadManager().saveState();
            IplaProcess.getInstance().getDownloadManager().setRunningPackage(null);
        }
        if (presenter.activity != null) {
            Toaster.showLong(presenter.activity.getResources().getString(R.string.player_license_error_download), presenter.activity);
        }
    }

    @Override
    public void onNoDrm(String message) {

    }

    @Override
    public void onFailure(Exception e) {
        // Logged, then shown as a download error toast when an activity is present.
        DebugLog.debug("DownloadDialogPresenter", "WidevineDataListener - onFailure", e);
        if (presenter.activity != null) {
            Toaster.showLong(presenter.activity.getResources().getString(R.string.download_error), presenter.activity);
        }
    }

}
