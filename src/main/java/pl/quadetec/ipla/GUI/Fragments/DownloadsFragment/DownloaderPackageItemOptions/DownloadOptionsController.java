/*
 * Builds the options popup for one download and starts downloads in a chosen quality. showOptions
 * always adds a delete option first; unless read-only, it then either lists deduplicated, sorted
 * quality options or, when the DRM check in AppUtils is true, skips the menu and resolves a stream
 * or fetches a license on a new thread. Listener and task classes in this package keep a reference
 * back here and read package-private fields such as activity, dataManager and the options dialog.
 * startDownload is the shared exit: it hands the URL to DownloadPreparer directly or through
 * ResolveStreamTask's license check.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import javax.inject.Inject;

import app.di.possessions.PossessionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.WidevineDataFetcher;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadItem;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.HTTP.XoredFileStream;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;

public class DownloadOptionsController {

    private static final int MAX_OPTIONS = 3;
    static int sCounter;
    ArrayList<OptionItem> options = new ArrayList<>();
    DownloadItem selectedItem;
    OptionsDialogFragment optionsDialog;
    View anchorView;

    FragmentActivity activity;
    String downloadPath;
    WidevineDataFetcher widevineFetcher;
    /**
     * Filled by the Dagger call in the constructor; QualityConfirmClickListener asks it for
     * possession before any download starts.
     */
    @Inject
    PossessionChecker dataManager;
    private boolean isReadOnly;
    WidevineDataFetcher.WidevineDataListener widevineListener = new WidevineQualityListener(this);
    Comparator qualityComparator = new QualityComparator(this);

    public DownloadOptionsController(FragmentActivity activity, boolean isReadOnly) {
        IplaProcess.getInstance().getDaggerComponent().inject(this);
        this.activity = activity;
        this.isReadOnly = isReadOnly;

        // Always null at this point, so each controller creates one fragment, which showDialog and
        // dismissDialog both act on.
        if (optionsDialog == null) {
            optionsDialog = new OptionsDialogFragment();
        }
    }

    /**
     * Any exception, such as committing after the activity saved its state, is printed and
     * swallowed so closing never crashes.
     */
    final void dismissDialog() {
        try {
            activity.getSupportFragmentManager().beginTransaction().remove(optionsDialog).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showDialog() {
        try {
            // The isAdded check stops a second add of the same fragment, and the finishing check
            // skips an activity that is going away.
            if (!optionsDialog.isAdded() && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(optionsDialog, "options").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With keepOriginal the quality string becomes the playback URL and DownloadPreparer runs at
     * once; otherwise ResolveStreamTask does the same assignment on a new thread and checks the
     * license first.
     */
    final void startDownload(String quality, DownloaderPackage packageItem, boolean keepOriginal) {
        if (keepOriginal) {
            packageItem.getPlaybackItem().playbackUrl = quality;
            new DownloadPreparer(activity, packageItem, quality, downloadPath).execute();
        } else {
            (new Thread(new ResolveStreamTask(this, packageItem, quality))).start();
        }
    }

    public void showOptions(DownloadItem item, View btn) {
        // A fresh list per call, so rows from an earlier item never carry over; delete is always
        // the first row.
        options = new ArrayList<>();

        options.add(new OptionItem(OptionItem.ButtonType.DELETE, activity.getResources().getString(R.string.downloads_item_delete), null, deleteListener(item.getDownloaderPackage())));
        boolean widevine = AppUtils.isWidevineRequired(item.getDownloaderPackage().getPlaybackItem(), null);

        if (!isReadOnly) {
            if (widevine) {
                selectedItem = item;
                anchorView = btn;
                PlaybackItem playbackItem = item.getDownloaderPackage().getPlaybackItem();
                String format = null;
                // The first source with a non-null url wins. If none has one, a license fetch
                // runs instead.
                for (MediaSource source : playbackItem.mediaItem.playback.sources) {
                    format = source.url;
                    if (format != null)
                        break;
                }
                if (format != null) {
                    if (format.startsWith("file://")) {
                        new Thread(new PlaybackResolveTask(this, playbackItem, item)).start();
                    } else {
                        resolveAndDownload(format);
                    }
                } else {
                    (new Thread(new LicenseFetchTask(this, playbackItem))).start();
                }
            } else {
                ArrayList<OptionItem> items = new ArrayList<>();

                for (MediaSource mediaSource : item.getMediaSources()) {
                    View.OnClickListener listener = qualityListener(mediaSource.quality, item.getDownloaderPackage(), false);
                    // The source's quality serves as both the option title and the quality
                    // passed to the listener. Its size is formatted beside it.
                    String size = String.format("(%s)", XoredFileStream.formatSize(mediaSource.size));
                    String title = mediaSource.quality;
                    // Only the label changes: the listener built above keeps "384p", so sources
                    // 720p, 384p, 720p give rows 720p and 320p, and tapping 320p still asks for
                    // 384p.
                    if (title.equals("384p"))
                        title = "320p";
                    OptionItem optionItem = new OptionItem(OptionItem.ButtonType.QUALITY, title, size, listener);
                    if (!containsOption(optionItem, items)) {
                        items.add(optionItem);
                    }
                }

                // Ascending by number, so 720p, 320p becomes 320p, 720p.
                Collections.sort(items, qualityComparator);

                // Appended after delete, again skipping titles already present.
                for (OptionItem optionItem : items) {
                    if (!containsOption(optionItem, options)) {
                        options.add(optionItem);
                    }
                }
            }
        }

        // The DRM path in writable mode shows nothing here; otherwise the button's screen position
        // is handed to OptionsRefreshTask on the UI thread as the popup anchor.
        if (!widevine || isReadOnly) {
            int[] location = new int[2];
            btn.getLocationOnScreen(location);
            activity.runOnUiThread(new OptionsRefreshTask(this, location));
        }
    }

    void resolveAndDownload(String format) {
        StreamResolver streamResolver = new StreamResolver(format, null, 7);
        streamResolver.setListener(new StreamResolverCallback(this));
        streamResolver.start();
    }

    private View.OnClickListener deleteListener(DownloaderPackage item) {
        return new DeleteItemClickListener(this, item);
    }

    final View.OnClickListener qualityListener(String title, DownloaderPackage packageItem, boolean keepOriginal) {
        return new QualityOptionClickListener(this, title, packageItem, keepOriginal);
    }

    /**
     * Case-insensitive title match, so "720P" equals "720p"; an empty list gives false.
     */
    boolean containsOption(OptionItem optionItem, java.util.List<OptionItem> collection) {
        for (OptionItem option : collection) {
            if (option.getTitle().equalsIgnoreCase(optionItem.getTitle())) {
                return true;
            }
        }

        return false;
    }
}
