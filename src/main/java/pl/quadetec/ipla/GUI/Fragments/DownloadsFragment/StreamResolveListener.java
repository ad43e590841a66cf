/*
 * Handles the stream resolver's answers for a DRM download. An error shows the preparer's error
 * toast. A ready stream URL leads to a DRM callback built from the current account session and a
 * WidevineDataFetcher, which is stored on the preparer and given a WidevineFetchListener that
 * carries the flow on to startDownload.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexiplayercore.player.util.PlayerUtils;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;

class StreamResolveListener implements StreamResolver.Listener {
    final DownloadPreparer owner;

    StreamResolveListener(DownloadPreparer owner) {
        this.owner = owner;
    }

    @Override
    public void onRedirect(String resolvedUrl, Integer result) {
    }

    @Override
    public void onError(String originalUrl) {
        this.owner.showStartError();
    }

    @Override
    public void onPlayerReady(String streamUrl) {
        // A null stream URL ends the flow with neither a toast nor a fetcher.
        if (streamUrl != null) {
            // The license URL comes from the source matching the item's playbackUrl; when the
            // source, its authorization services or their DRM entry is missing, null is passed on
            // as the license URL.
            MediaSource source = PlayerUtils.selectSourceFromItem(owner.playbackItem, owner.playbackItem.playbackUrl);
            MediaSource.AuthorizationServices auth;
            MediaSource.AuthorizationServices.Widevine widevine;
            String licenseUrl = null;

            if (source != null && (auth = source.authorizationServices) != null && (widevine = auth.widevine) != null) {
                licenseUrl = widevine.licenseUrl;
            }

            // The session id, key and key expiry, a fresh request id and the fallback login used
            // as device id feed the DRM callback; getSession() results are dereferenced without
            // checks, so an active session is required.
            AccountManager acctManager = AccountManager.getInstance();
            String login = acctManager.getSession().getId();
            String passwd = acctManager.getSession().getKey();
            String nonce = acctManager.nextRequestId();
            int exp = acctManager.getSession().getKeyExpirationTime();
            String deviceId = acctManager.getFallbackLogin();

            Gm20WidevineDrmCallback streamCallback = new Gm20WidevineDrmCallback(owner.context, licenseUrl, login, passwd, nonce, exp,
                    true, owner.playbackItem, ConfigurationManager.getInstance().getUserAgent(), deviceId);
            // When no context was given, MainActivity.getInstance() is passed in its place.
            owner.fetcher = new WidevineDataFetcher(owner.context != null ? owner.context : MainActivity.getInstance(),
                    ConfigurationManager.getInstance().getUserAgent(), streamUrl, owner.playbackItem, streamCallback);
            // The fetcher is stored on the preparer before the listener is set, since
            // WidevineFetchListener.onReady and DownloadStarter both read it through the preparer.
            owner.fetcher.setWidevineDataListener(new WidevineFetchListener(this));
        }
    }
}
