/*
 * Queues the download of the chosen quality into the chosen storage directory. It records the
 * quality string on the shared playback item, selects the storage index in the download manager
 * and builds a thumbnail URL. Everything is then handed to addDownloadWithFetcher, with the
 * presenter's Widevine fetcher passed only for Widevine qualities.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Runnable executed on user's choice
 * which adds the chosen quality to the download queue.
 */
class StartDownloadRunnable implements Runnable {

    final int position;
    final int storageIndex;
    final DownloadDialogPresenter presenter;

    StartDownloadRunnable(DownloadDialogPresenter presenter, int position, int storageIndex) {
        this.presenter = presenter;
        this.position = position;
        this.storageIndex = storageIndex;
    }

    @Override
    public void run() {

        boolean isWidevine = presenter.qualityItems.get(position).quality instanceof WidevineQuality;
        presenter.playbackItem.playbackUrl = presenter.qualityItems.get(position).quality.getQualityString();
        // storageIndex is the SdCardAdapter position, where 0 is internal storage.
        IplaProcess.getInstance().getDownloadManager().setBaseDirIndexSelected(storageIndex);
        int w = ScreenUtils.getWidthPercent(33);
        // The height keeps a 0.5655 ratio: a width of 360 gives 203.58, truncated to 203.
        int h = (int) (w * 0.5655F);
        String bigUrl = presenter.mediaDef.getScaledImageUrl(w, h, presenter.mediaDef.isPremium(), false);

        IplaProcess.getInstance().getDownloadManager().addDownloadWithFetcher(
                presenter.playbackItem.mediaItem.id, presenter.qualityItems.get(position).quality,
                presenter.qualityItems.get(position).path, presenter.playbackItem, presenter.mediaDef.getBytes(),
                DownloadPreparer.getDownloadedSubtitles(presenter.playbackItem), isWidevine ? presenter.widevineFetcher : null,
                bigUrl);
    }
}
