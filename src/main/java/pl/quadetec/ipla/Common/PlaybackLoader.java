/*
 * Prepares the playback item for one media id and stores it in the presenter's shared fields
 * playbackItem, initialized and flexiUtils. It first configures the API client and the ad user
 * agent. It then rebuilds the item from a local download when offline conditions meet a finished
 * download, or otherwise fetches it from the pre-play service. Either path ends with a check for a
 * playable source that calls the presenter's ready listener or error listener. Every caught
 * exception also ends in the error listener, with null details.
 */
package pl.quadetec.ipla.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidata.sources.AdUtil;
import pl.prinodex.flexidataadapter.media.FlexiUtils;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.gmapi.GmApiConfig;
import pl.prinodex.gmapi.errors.GmException;
import pl.prinodex.gmapi.requests.PrePlayDataRequest;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.RpcRequestParams;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class PlaybackLoader implements Runnable {
    final boolean forceOffline;
    final int position;
    final String itemId;
    final FlexiPlayerPresenter owner;

    PlaybackLoader(FlexiPlayerPresenter owner, boolean forceOffline, String itemId, int position) {
        this.owner = owner;
        this.forceOffline = forceOffline;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void run() {
        PrePlayDataRequest prePlayRequest;
        // These calls change process-wide singletons on every run, so the logging, user agent and
        // user agent data apply to all later API and ad requests too.
        GmApiConfig.getInstance().setLoggingEnabled(false);
        GmApiConfig.getInstance().setUserAgentData(RpcRequestParams.getUserAgentData().toMap());
        GmApiConfig.getInstance().setUserAgent(ConfigurationManager.getInstance().getUserAgent());
        AdUtil.setUserAgent(ConfigurationManager.getInstance().getUserAgent());
        prePlayRequest = new PrePlayDataRequest();
        prePlayRequest.setContext(owner.context);
        prePlayRequest.setServiceUrl(ConfigurationManager.getInstance().getServiceUrl());
        prePlayRequest.setClientId(owner.getClientId());
        // Credentials and a fresh request id are attached only for a logged-in account; otherwise
        // the request goes out without them.
        if (AccountManager.getInstance().isLoggedIn()) {
            prePlayRequest.setCredentials(AccountManager.getInstance().getSession().getId(), AccountManager.getInstance().getSession().getKey(),
                    AccountManager.getInstance().getSession().getKeyExpirationTime(), AccountManager.getInstance().nextRequestId());
        }
        try {

            String source = null;
            // "320p" is the quality used for items fetched from the service; the download path
            // replaces it with the quality saved in the package.
            String quality = "320p";

            // The local copy is used only if the item is downloaded and at least one of offline
            // mode, forceOffline or no connection holds. For example, a connected device with
            // offline mode off and forceOffline false fetches remotely even for a downloaded item.
            if ((IplaProcess.getInstance().isOfflineModeEnabled() || forceOffline || !ConnectionUtils.isConnected())
                    && IplaProcess.getInstance().getDownloadManager().isDownloaded(itemId)) {


                DownloaderPackage dp = IplaProcess.getInstance().getDownloadManager().getDownloadPackage(itemId);
                owner.playbackItem = dp.getPlaybackItem();
                // For a local copy, reporting is cleared, the item is flagged as downloaded and
                // the presenter is marked initialized, unlike the remote path, which sets
                // initialized to false.
                owner.playbackItem.reporting = null;
                owner.playbackItem.downloaded = true;
                owner.initialized = true;
                quality = dp.getSavedQuality();
                source = "file://" + dp.getPackageDir() + dp.getFileName();
                if (dp.isDashPackage()) {
                    source = "file://" + dp.getPackageDir() + ".manifest.mpd";
                } else if (dp.hasFilesOnDisk()) {
                    dp.resumeFiles();
                }
                List<MediaSource> mediaSources = new ArrayList<MediaSource>();
                MediaSource mediaSource = null;
                if (owner.playbackItem != null && owner.playbackItem.mediaItem != null && owner.playbackItem.mediaItem.playback != null && owner.playbackItem.mediaItem.playback.sources != null) {
                    // Only the first source is kept. An empty sources list throws here and lands
                    // in the generic catch, which reports an error.
                    mediaSource = owner.playbackItem.mediaItem.playback.sources.get(0);
                }
                if (mediaSource != null) {
                    mediaSource.url = source;
                    mediaSource.quality = quality;
                    mediaSources.add(mediaSource);
                    owner.playbackItem.selectedQuality = quality;
                    // The item's source list is replaced by a one-element list whose URL points at
                    // the local file and whose quality is the saved one.
                    owner.playbackItem.mediaItem.playback.sources = mediaSources;
                }
            } else {
                // The report system for this item and position is queued on the request before the
                // pre-play data is fetched.
                prePlayRequest.addPending(owner.buildReportSystem(itemId, position));
                source = prePlayRequest.getPrePlayData(itemId, position);
                owner.playbackItem = PlaybackItemParser.parsePlaybackItem(source);
                owner.initialized = false;

                if (IplaProcess.getInstance().getDownloadManager().isDownloaded(itemId)) {
                    DownloaderPackage dp = IplaProcess.getInstance().getDownloadManager().getDownloadPackage(itemId);
                    String login = "";
                    if (AccountManager.getInstance().isLoggedIn()) {
                        login = AccountManager.getInstance().getNativeAccount().getLogin();
                    }
                    // A downloaded copy counts only when the logged-in account's login equals the
                    // owner recorded with the download; the null check covers a null login.
                    owner.playbackItem.downloaded = (login != null && login.equals(dp.getDownloadData().getOwner()));
                }
            }
            // A null parse result is reported through the error listener with no error object or
            // details.
            if (owner.playbackItem == null) {
                if (owner.errorListener != null) {
                    owner.errorListener.onError(null, -1, -1, null);
                }
            } else {
                owner.flexiUtils = new FlexiUtils(owner.playbackItem);

                boolean widevineSupported = AppUtils.isWidevineSupported();
                // Dereferences mediaItem.playback; if any part of that chain is null, the
                // NullPointerException goes to the generic catch below.
                if (!owner.flexiUtils.containsSource(owner.playbackItem.mediaItem.playback.sources, widevineSupported)) {
                    if (owner.errorListener != null) {
                        owner.errorListener.onError(new PlayerError(PlayerError.Error.NO_SUPPORTED_SOURCES, null), -1, -1, "brak");
                    }
                } else {
                    // Overwrites selectedQuality with the local quality, so on the download path
                    // it ends up equal to the saved package quality set earlier.
                    owner.playbackItem.selectedQuality = quality;

                    if (owner.readyListener != null) {
                        owner.readyListener.onReady();
                    }
                }
            }

        } catch (GmException e) {
            if (owner.errorListener != null) {
                owner.errorListener.onError(null, -1, -1, null);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (owner.errorListener != null) {
                owner.errorListener.onError(null, -1, -1, null);
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (owner.errorListener != null) {
                owner.errorListener.onError(null, -1, -1, null);
            }
            e.printStackTrace();
        }
    }
}
