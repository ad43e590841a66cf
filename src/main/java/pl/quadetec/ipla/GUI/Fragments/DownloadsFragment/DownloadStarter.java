/*
 * Performs the final add of a prepared download on a background thread, reading the media
 * definition, playback item, quality, stream info and fetcher from its DownloadPreparer.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class DownloadStarter implements Runnable {
    final DownloadPreparer owner;
    final boolean useWidevine;

    DownloadStarter(DownloadPreparer owner, boolean useWidevine) {
        this.owner = owner;
        this.useWidevine = useWidevine;
    }

    @Override // java.lang.Runnable
    public void run() {
        WidevineQuality quality = owner.findQuality(owner.quality);

        // In DRM mode, a quality string with no match in the fetcher ends in the error toast; the
        // plain path needs no match.
        if (useWidevine && quality == null) {
            this.owner.showStartError();
        } else {
            // Blocks, sleeping 100 ms per check, for as long as the manager reports this media as
            // downloaded; an interrupt is only printed and the loop keeps waiting.
            while (IplaProcess.getInstance().getDownloadManager().isFileDownloaded(owner.mediaDef.getMediaId())) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The thumbnail height is the width times 0.5655, truncated, e.g. a width of 360 gives
            // (int) 203.58 = 203.
            int imgWidth = ScreenUtils.getWidthPercent(33);
            int imgHeight = (int) (imgWidth * 0.5655f);
            String imageUrl = owner.mediaDef.getScaledImageUrl(imgWidth, imgHeight, this.owner.mediaDef.isPremium(), false);

            // DRM downloads pass the matched WidevineQuality and the fetcher; plain ones wrap the
            // raw quality string in a new Quality.
            if (useWidevine) {
                IplaProcess.getInstance().getDownloadManager().addDownloadWithFetcher(owner.mediaDef.mediaId, quality, owner.streamInfo, owner.playbackItem,
                        owner.mediaDef.getBytes(), DownloadPreparer.getDownloadedSubtitles(owner.playbackItem), owner.fetcher, imageUrl);
            } else {
                IplaProcess.getInstance().getDownloadManager().addDownload(owner.mediaDef.mediaId, new Quality(owner.quality), owner.streamInfo, owner.playbackItem,
                        owner.mediaDef.getBytes(), DownloadPreparer.getDownloadedSubtitles(owner.playbackItem), imageUrl);
            }
        }
    }
}
