/*
 * Handles the outcome of resolving one stream for the download dialog. For plain streams it adds a
 * quality item and decrements the presenter's shared pendingRequests counter; the callback that
 * brings the counter to 0, whether by success or error, sorts the list once and tells the listener
 * the list is ready. For Widevine it instead stores the resolved URI as the download path and
 * prepares the fetcher that StartDownloadRunnable passes to the download manager.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexiplayercore.player.util.PlayerUtils;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter.QualityItem;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;

class StreamResolveCallback implements StreamResolver.Listener {
    final DownloadDialogPresenter presenter;
    final boolean widevine;
    final Quality quality;
    final long size;

    StreamResolveCallback(DownloadDialogPresenter presenter, boolean widevine, Quality quality, long size) {
        this.presenter = presenter;
        this.widevine = widevine;
        this.quality = quality;
        this.size = size;
    }

    @Override
    public void onRedirect(String uri, Integer rateKbps) {

    }

    @Override
    public void onError(String errorMessage) {
        // Widevine failures leave the counter alone; only plain results decrement it.
        if (!widevine) {
            presenter.pendingRequests--;
            if (presenter.pendingRequests == 0) {
                presenter.sortQualities(presenter.qualityItems);
                if (presenter.listener != null) {
                    presenter.listener.onReady();
                }
            }
        }
    }

    @Override
    public void onPlayerReady(String uri) {
        DebugLog.verbose("DownloadDialogPresenter", "resolceStream - onStreamReady - widevine: " + widevine);
        String licenseUrl = null;
        // A null uri records nothing and leaves the counter as it is.
        if (uri != null) {
            if (!widevine) {
                presenter.pendingRequests--;
                // The last argument marks whether this quality is already saved for the media,
                // which QualityPicker shows as downloaded and makes unselectable.
                QualityItem item = presenter.new QualityItem(uri, quality, size, IplaProcess.getInstance().getDownloadManager()
                        .hasSavedQuality(presenter.playbackItem.mediaItem.id, quality.getQualityString()));
                // Items rejected by isNewQuality are dropped, but the request still counts as
                // finished.
                if (presenter.isNewQuality(item)) {
                    presenter.qualityItems.add(item);
                }

                // Example: with three requests pending, two successes and one error, the third
                // callback brings the counter to 0 and triggers the single sort and onReady.
                if (presenter.pendingRequests == 0) {
                    presenter.sortQualities(presenter.qualityItems);
                    if (presenter.listener != null) {
                        presenter.listener.onReady();
                    }
                }
            } else {
                presenter.downloadPath = uri;
                // The source matching the playbackUrl set by LicenseFetchRunnable supplies the
                // license URL; without one, the DRM callback receives null.
                MediaSource source = PlayerUtils.selectSourceFromItem(presenter.playbackItem, presenter.playbackItem.playbackUrl);
                if(source!=null && source.authorizationServices!=null && source.authorizationServices.widevine != null){
                    licenseUrl = source.authorizationServices.widevine.licenseUrl;
                }
                // The DRM handler carries the current session's id, key and key expiry, a new
                // request id and the fallback login for its license requests.
                Gm20WidevineDrmCallback wvRequestHandler = new Gm20WidevineDrmCallback(presenter.activity, licenseUrl,
                        AccountManager.getInstance().getSession().getId(), AccountManager.getInstance().getSession().getKey(),
                        AccountManager.getInstance().nextRequestId(), AccountManager.getInstance().getSession().getKeyExpirationTime(), true,
                        presenter.playbackItem, ConfigurationManager.getInstance().getUserAgent(), AccountManager.getInstance().getFallbackLogin());
                presenter.widevineFetcher = new WidevineDataFetcher(presenter.activity, ConfigurationManager.getInstance().getUserAgent(), uri, presenter.playbackItem, wvRequestHandler);
                presenter.widevineFetcher.setWidevineDataListener(presenter.widevineListener);
            }
        }
    }
}
