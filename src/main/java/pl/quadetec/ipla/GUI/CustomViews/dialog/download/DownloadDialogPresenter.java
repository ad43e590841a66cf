/*
 * Gathers the downloadable qualities of a media item and shows a dialog to pick quality and
 * storage, then starts the download. setData collects storage directories from the download
 * manager, then walks the item's playback sources: the first downloadable dash source with a URL
 * is resolved through StreamResolver and ends the scan, while other downloadable sources each
 * start a license-fetch thread. WidevineListener fills the quality list later and raises
 * DownloadListener.onReady. show() adds the fragment only when qualities exist and no
 * download_dialog fragment is present. A pick either asks to override an existing package for the
 * same media id or starts the download on a new thread, and dismissal reports onClosed.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.gmapi.utils.UserSessionData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.HTTP.XoredFileStream;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class DownloadDialogPresenter implements DownloadDialogView {

    private final String logTag = "DownloadDialogPresenter";
    /**
     * Set outside this class; WidevineListener reads it to fetch the MPD, qualities and track
     * sizes, and skips its work while it is null.
     */
    WidevineDataFetcher widevineFetcher;
    /**
     * Copied into every QualityItem that WidevineListener builds.
     */
    String downloadPath;
    FragmentActivity activity;
    WidevineDataFetcher.WidevineDataListener widevineListener;
    QualityPicker options;
    /**
     * Filled by WidevineListener and deduplicated by quality string; cleared at the start of each
     * setData call, and show() does nothing while it is empty.
     */
    ArrayList<QualityItem> qualityItems = new ArrayList<QualityItem>();
    /**
     * Unlike qualityItems, setData does not clear it, so directories accumulate across calls;
     * repeated paths are skipped by a case-insensitive comparison.
     */
    ArrayList<StorageDir> storageDirs = new ArrayList<StorageDir>();
    /**
     * Counts the stream resolutions and license fetches that setData starts; reset to zero at its
     * start.
     */
    int pendingRequests = 0;
    MediaDef mediaDef;
    PlaybackItem playbackItem;

    private QualityDialog dialog;
    DownloadListener listener;

    /**
     * Binds the dialog to this presenter and calls attach with the activity immediately, while the
     * fragment itself is added only later, in show().
     */
    public DownloadDialogPresenter(FragmentActivity activity) {
        widevineListener = new WidevineListener(this);
        dialog = new CustomDialogFragment();
        dialog.setPresenter(this);
        this.activity = activity;
        options = new QualityPicker();
        dialog.attach(activity);
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
        // The listener is optional; without one the close goes unreported.
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * Runs StartDownloadRunnable on a new thread and returns at once; index and byUser are passed
     * through unchanged.
     */
    final void startDownload(int index, int byUser) {
        Thread downloadThread = new Thread(new StartDownloadRunnable(this, index, byUser));
        downloadThread.start();
    }

    /**
     * Shown under the tag quality_override with cancel and ok buttons;
     * QualityOverrideSelectListener carries index and byUser forward.
     */
    private void showQualityOverrideDialog(int index, int byUser) {
        DialogManager.showDialog(activity, "quality_override", activity.getString(R.string.download_override_quality),
                null, activity.getString(R.string.cancel), activity.getString(R.string.ok), new QualityOverrideListener(this), new QualityOverrideSelectListener(this, index, byUser), true);
    }

    /**
     * Builds session data from the AccountManager singleton and calls nextRequestId() once for
     * each session built.
     */
    final UserSessionData createUserSession() {
        AccountManager manager = AccountManager.getInstance();
        return new UserSessionData(manager.getSession().getId(), manager.getSession().getKey(), manager.getSessionExpirationTime(), manager.nextRequestId(), manager.getFallbackLogin());
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without effect while a download_dialog fragment is already added or no quality has
     * been collected. The width is set only for a non-zero ratio, for example 0.8 of 1080 px gives
     * 864. Any exception while configuring or committing is printed and swallowed.
     */
    public void show() {
        if (!isDialogShown(activity, "download_dialog") && !qualityItems.isEmpty()) {
            try {
                dialog.setTitle(activity.getString(R.string.downloading_material));
                dialog.setCustomView(R.layout.dialog_quality);
                if (options.getWidthRatio() != 0) {
                    int width = (int) (ScreenUtils.getScreenWidth() * options.getWidthRatio());
                    dialog.setWidth(width);
                }
                dialog.setOptions(options);
                dialog.setCancelable(true);
                // The same guard is repeated just before adding, so the transaction commits only
                // if the state still allows it.
                if (!isDialogShown(activity, "download_dialog") && !qualityItems.isEmpty()) {
                    // The cast holds because the constructor creates a CustomDialogFragment.
                    activity.getSupportFragmentManager().beginTransaction().add((CustomDialogFragment) dialog, "download_dialog").commit();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports true only when a fragment with the tag is found and added; a failed lookup or cast
     * is printed and treated as not shown.
     */
    private static boolean isDialogShown(FragmentActivity activity, String tag) {
        try {
            Fragment ret = (CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (ret != null && ret.isAdded()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onQualityChosen(final int index, final int byUser) {
        // An existing package for this media id leads to the override prompt instead of a direct
        // start. That branch dismisses the picker first, while the other dismisses it after
        // starting.
        if (IplaProcess.getInstance().getDownloadManager().getPackage(this.playbackItem.mediaItem.id) != null) {
            cancel();
            showQualityOverrideDialog(index, byUser);
        } else {
            startDownload(index, byUser);
            cancel();
        }
    }

    /**
     * Must run before onQualityChosen, which dereferences playbackItem. It clears old qualities
     * and adds new storage directories, then hands both lists to the picker before any quality
     * arrives.
     */
    public void setData(PlaybackItem playbackItem, MediaDef mediaDef) {
        if (this.qualityItems != null) {
            this.qualityItems.clear();
        }
        for (File dir : IplaProcess.getInstance().getDownloadManager().getBaseDirs()) {
            StorageDir sDir = new StorageDir(dir.getAbsolutePath());
            if (isNewStorageDir(sDir)) {
                this.storageDirs.add(sDir);
            }
        }
        this.options.setData(this.qualityItems, this.storageDirs, activity);
        this.playbackItem = playbackItem;
        this.mediaDef = mediaDef;
        pendingRequests = 0;
        DebugLog.verbose(logTag, "setData - mediaSources size: " + this.playbackItem.mediaItem.playback.sources.size());
        for (MediaSource mediaSource : this.playbackItem.mediaItem.playback.sources) {
            // Sources not marked downloadable are skipped entirely.
            if (!mediaSource.downloadable) {
                continue;
            }
            // Only the dash format, compared ignoring case, is treated as widevine.
            final boolean widevine = mediaSource.format.equalsIgnoreCase("dash");
            // A dash source with a URL is resolved directly and ends the loop. For example, with
            // downloadable sources [mp4, dash with URL, dash], one license thread starts for mp4,
            // one resolution starts, and the last source is never reached.
            if (mediaSource.url != null && widevine) {
                DebugLog.verbose(logTag, "setData - source url!=null -> rsolveStream");
                pendingRequests++;
                resolveStream(mediaSource.url, widevine, new Quality(mediaSource.quality), mediaSource.size);
                break;
            } else {
                DebugLog.verbose(logTag, "setData - source url==null -> checkLicense");
                pendingRequests++;
                // Every other downloadable source, whether non-dash or dash without a URL, gets
                // its own license-fetch thread and counts as pending.
                new Thread(new LicenseFetchRunnable(this, mediaSource, widevine)).start();
            }
        }
    }

    /**
     * The last parameter reaches StreamResolveCallback as expiry; setData supplies the source size
     * there. The result arrives through that callback once the resolver starts.
     */
    final void resolveStream(String url, final boolean widevine, final Quality quality, final long expiry) {
        StreamResolver streamResolver = new StreamResolver(url, null, 7);
        streamResolver.setListener(new StreamResolveCallback(this, widevine, quality, expiry));
        streamResolver.start();
    }

    void sortQualities(ArrayList<QualityItem> list) {
        // Sorts in place with QualityComparator, which receives this presenter.
        Collections.sort(list, new QualityComparator(this));
    }

    /**
     * Returns false when a collected item has the same quality string ignoring case, such as HD
     * and hd. If reading a quality string throws, the exception is printed and false is returned,
     * so the item is dropped.
     */
    boolean isNewQuality(QualityItem item) {
        boolean result = false;
        try {
            for (QualityItem i : this.qualityItems) {
                String qualityString = i.quality.getQualityString();
                if (qualityString.equalsIgnoreCase(item.quality.getQualityString())) {
                    return false;
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares paths ignoring case; an empty list makes any directory new.
     */
    private boolean isNewStorageDir(StorageDir dir) {
        if (this.storageDirs != null && !this.storageDirs.isEmpty()) {
            for (StorageDir i : this.storageDirs) {
                String path = i.path;
                if (path.equalsIgnoreCase(dir.path)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * WidevineListener raises onReady after collecting qualities; onDismiss raises onClosed.
     */
    public interface DownloadListener {
        void onReady();

        void onClosed();
    }

    /**
     * An inner non-static class, so each instance needs an enclosing presenter, as in
     * presenter.new QualityItem(...).
     */
    public class QualityItem {
        public String path;
        public Quality quality;
        public long sizeBytes;
        public boolean available;

        public QualityItem(String path, Quality quality, long sizeBytes, boolean available) {
            this.path = path;
            this.quality = quality;
            this.sizeBytes = sizeBytes;
            this.available = available;
        }
    }

    /**
     * displayName holds the formatted free space of path, read once in the constructor, so it does
     * not follow later changes in space.
     */
    public class StorageDir {
        public String path;
        public String displayName;

        public StorageDir(String path) {
            this.path = path;
            this.displayName = XoredFileStream.formatSize(IplaProcess.getInstance().getDownloadManager().getFreeSpace(path));
        }
    }

}
