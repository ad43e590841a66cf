/*
 * Supplies the download manager with per-download notifications and with user, device and user
 * agent data drawn from the account manager, stored preferences and configuration. Each method
 * reads current state on every call; only getNotification uses data held by the download manager
 * itself.
 */
package pl.quadetec.ipla.General;

import java.io.IOException;

import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.DownloaderNotification;
import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.parsers.MediaDefParser;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotifications.VodDownloadNotification;
import pl.quadetec.ipla.Utils.Android.MachineIdUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

/**
 * Provides user, device and notification data for the download manager.
 */
class DownloadInfoFetcher implements CPDownloadManager.AppDedicatedInfoFetcher {

    final IplaProcess process;

    DownloadInfoFetcher(IplaProcess process) {
        this.process = process;
    }

    @Override
    public DownloaderNotification getNotification(String downloadId) {
        MediaDef mediaDef = null;
        try {
            // The media definition is parsed from the binary stored in the download package; an
            // IOException leaves it null.
            mediaDef = MediaDefParser.parse(new String(process.getDownloadManager().getPackage(downloadId).getMediaDefBinary()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Falls back to the media cache when parsing failed or produced nothing.
        if (mediaDef == null) {
            mediaDef = MediaCache.getInstance().fetchMedia(downloadId, 1);
        }
        return new VodDownloadNotification("IplaDefaultNotificationChannelIdDownloads", mediaDef);
    }

    @Override
    public String getMachineId() {
        return MachineIdUtils.getMachineId();
    }

    @Override
    public String getUser() {
        // Logged-in users report their native login; otherwise the fallback login is used.
        if (AccountManager.getInstance().isLoggedIn()) {
            return AccountManager.getInstance().getNativeAccount().getLogin();
        }
        return AccountManager.getInstance().getFallbackLogin();
    }

    @Override
    public long getUserId() {
        // -1 means no stored session with a user was found.
        long id = -1;
        AuthResult authResult = SharedPreferencesUtils.getObject("sessionDataForDownload", AuthResult.class);
        if (authResult != null && authResult.getUser() != null) {
            id = authResult.getUser().getId();
        }
        return id;
    }

    @Override
    public String getUserLogin() {
        // Unlike getUser, this is always the fallback login, logged in or not.
        return AccountManager.getInstance().getFallbackLogin();
    }

    @Override
    public String getUserPass() {
        // Password hash only while logged in; null otherwise.
        if (AccountManager.getInstance().isLoggedIn()) {
            return AccountManager.getInstance().getNativeAccount().getPasswordHash();
        }
        return null;
    }

    @Override
    public String getUserAgent() {
        return ConfigurationManager.getInstance().getUserAgent();
    }
}
