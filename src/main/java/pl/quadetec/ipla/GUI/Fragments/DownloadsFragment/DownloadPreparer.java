/*
 * Prepares and starts a media download in the background from a stored package. The constructor
 * parses the package's media definition and takes its playback item; doInBackground then either
 * starts a plain download or, when the item needs DRM, resolves the stream URL, builds a
 * WidevineDataFetcher through StreamResolveListener and waits for WidevineFetchListener to report
 * an acquired license before starting. The package-private fields are shared state read and
 * written by those listeners and by DownloadStarter, which performs the actual add on its own
 * thread. Missing media data, resolver errors and fetcher or license failures end in a long error
 * toast.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.downloader.DownloadedSubtitle;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.Utils.LicenseUtils;
import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GetMedia.Services.parsers.MediaDefParser;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.AppUtils;

public class DownloadPreparer extends AsyncTask<Void, Void, Boolean> {
    Context context;
    String streamInfo;
    String quality;
    /**
     * Set from isPackageOnSdCard in prepareAndStart and later used as the useSdCard flag, so media
     * already stored on the SD card is downloaded there again; otherwise base directory index 0 is
     * chosen.
     */
    boolean alreadyDownloaded;
    PlaybackItem playbackItem;
    MediaDef mediaDef;

    /**
     * Created by StreamResolveListener.onPlayerReady; it is null until then, which makes
     * findQuality return null.
     */
    WidevineDataFetcher fetcher;

    /**
     * quality must be non-null or equals throws. When the package or its binary media definition
     * is null, mediaDef and playbackItem stay null and prepareAndStart only shows the error toast.
     */
    public DownloadPreparer(Context context, DownloaderPackage packageToDownload, String quality, String mode) {
        streamInfo = mode;
        this.context = context;
        // A request for "384p" becomes "320p"; any other label, e.g. "720p", passes through
        // unchanged.
        this.quality = quality.equals("384p") ? "320p" : quality;

        if (packageToDownload != null && packageToDownload.getMediaDefBinary() != null) {
            // A parse IOException is only printed, leaving mediaDef null while playbackItem is
            // still set, which prepareAndStart also treats as missing data.
            try {
                mediaDef = MediaDefParser.parse(new String(packageToDownload.getMediaDefBinary()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            playbackItem = packageToDownload.getPlaybackItem();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        prepareAndStart();
        // The result is always true; outcomes are not reported through it.
        return true;
    }

    final void showStartError() {
        String title = mediaDef != null ? mediaDef.getTitle() : "";
        // A non-null context must be a FragmentActivity for this cast; without a media definition
        // the quoted title is empty.
        Toaster.showLong("\"" + title + "\" - nie udało się rozpocząć pobierania.", (FragmentActivity) context);
    }

    /**
     * Called directly for plain downloads and from WidevineFetchListener.onLicenseAcquired once a
     * DRM license is acquired.
     */
    final void startDownload(String quality, boolean useSdCard, boolean useWidevine) {
        CPDownloadManager dlManager = IplaProcess.getInstance().getDownloadManager();

        int baseDir = useSdCard ? dlManager.getSDCardIndex() : 0;
        IplaProcess.getInstance().getDownloadManager().setBaseDirIndexSelected(baseDir);

        // An unwritable SD card directory ends the attempt without a toast, and the base directory
        // selection made above is kept.
        if (useSdCard) {
            if (!IplaProcess.getInstance().getDownloadManager().isBaseDirWritable(baseDir)) {
                return;
            }
        }

        // An existing package for this media is paused and then removed before the new download is
        // queued; DownloadStarter afterwards polls until isFileDownloaded turns false.
        if (IplaProcess.getInstance().getDownloadManager().getPackage(this.playbackItem.mediaItem.mediaId.id) != null) {
            IplaProcess.getInstance().getDownloadManager().pausePackage(mediaDef.getMediaId());
            IplaProcess.getInstance().getDownloadManager().removePackage(mediaDef.getMediaId());
        }

        // DownloadStarter gets its own thread, so its 100 ms polling loop blocks neither this
        // AsyncTask nor a listener callback.
        new Thread(new DownloadStarter(this, useWidevine)).start();
    }

    private void prepareAndStart() {
        // Every link down to the source list must be non-null; a gap anywhere goes to the error
        // toast.
        if (mediaDef != null && playbackItem != null && playbackItem.mediaItem != null &&
                playbackItem.mediaItem.playback != null && playbackItem.mediaItem.playback.sources != null) {
            alreadyDownloaded = IplaProcess.getInstance().getDownloadManager().isPackageOnSdCard(mediaDef.getMediaId());

            // With DRM required, the start is deferred to the resolve and license callbacks;
            // otherwise the download starts at once with useWidevine false.
            if (AppUtils.isWidevineRequired(playbackItem, null)) {
                downloadWithLicense(playbackItem);
            } else {
                startDownload(quality, alreadyDownloaded, false);
            }
        } else {
            showStartError();
        }
    }

    /**
     * Ends in resolveStream, either directly or via LicenseReadyListener; from there
     * StreamResolveListener and WidevineFetchListener carry the flow on to startDownload.
     */
    private void downloadWithLicense(@android.support.annotation.NonNull PlaybackItem playbackItem) {
        String streamUrl = null;

        // The first source with a non-null url decides, and that url is resolved. With none, the
        // license check supplies the URL through LicenseReadyListener.
        for (MediaSource source : this.playbackItem.mediaItem.playback.sources) {
            if (source.url != null) {
                streamUrl = source.url;
                break;
            }
        }

        if (streamUrl != null) {
            resolveStream(streamUrl);
        } else {
            LicenseUtils.checkLicense(IplaProcess.getInstance().getDownloadInfoFetcher(),
                    context, playbackItem, true, new LicenseReadyListener(this));
        }
    }

    /**
     * Package-private so LicenseReadyListener can feed a license URL here; the resolver reports
     * back to a StreamResolveListener owned by this preparer.
     */
    void resolveStream(String licenseUrl) {
        StreamResolver streamResolver = new StreamResolver(licenseUrl, null, 7);
        streamResolver.setListener(new StreamResolveListener(this));
        streamResolver.start();
    }

    /**
     * Matches by exact quality string against the fetcher's list and returns the first hit, e.g.
     * "320p" finds only an entry whose getQualityString is "320p"; returns null with no fetcher or
     * no match.
     */
    WidevineQuality findQuality(String quality) {
        if (fetcher == null) {
            return null;
        }

        for (WidevineQuality q : fetcher.getQualities()) {
            if (q.getQualityString().equals(quality)) {
                return q;
            }
        }

        return null;
    }

    /**
     * Returns null when the item has no subtitle data; otherwise returns a list, possibly empty,
     * of the entries whose format is not UNKNOWN, each keeping its name, id, format string and
     * default flag.
     */
    public static ArrayList<DownloadedSubtitle> getDownloadedSubtitles(PlaybackItem playbackItem) {
        List<Subtitle> subtitles = playbackItem.getSubtitlesData();

        if (subtitles == null) {
            return null;
        }

        ArrayList<DownloadedSubtitle> result = new ArrayList<>();

        for (Subtitle current : subtitles) {
            if (current.format != Subtitle.SubtitlesFormat.UNKNOWN) {
                DownloadedSubtitle sub = new DownloadedSubtitle(current.name, current.id, current.getFormatString(), current.isDefault);
                result.add(sub);
            }
        }

        return result;
    }
}
