/*
 * Singleton that schedules a television screen saver and supplies artwork from category media.
 * onActivityPaused cancels pending work and posts a ScreenSaverStartTask after ACTIVITY_DELAY_MS,
 * but only when animations are enabled, the device is a television, the activity is not finishing
 * and the saver is not disabled. stopTimer cancels that pending start. startTimer reports the
 * current category's background URL to the listener and posts ScreenSaverTicker once, after
 * IDLE_DELAY_MS, on a main-looper handler. The package-visible fields are reachable by
 * ScreenSaverTicker, ScreenSaverStartTask and ScreenSaverContentLoader, which all receive this
 * instance.
 */
package pl.quadetec.ipla.General.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class ScreenSaverManager
{
    static final String TAG = "r";

    public static final String FRAGMENT_TAG = "SAVER";

    private static ScreenSaverManager instance;

    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;

    /**
     * Converts configured seconds to milliseconds; a setting of 60 gives 60000.
     */
    public static final long ACTIVITY_DELAY_MS = AppConfig.SCREEN_SAVER_DELAY_SECONDS * 1000;
    public static final long IDLE_DELAY_MS = AppConfig.SCREEN_SAVER_SLIDE_SECONDS * 1000;

    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;

    List<Category> categories;
    List<MediaDef> mediaDefs;

    /**
     * Index into categories. startTimer reports a URL only while currentIndex is below
     * categories.size().
     */
    int currentIndex = 0;
    boolean disabled = false;

    Handler mainHandler;
    /**
     * Bound to the looper of the thread that first calls getInstance, unlike mainHandler, which
     * always uses the main looper.
     */
    private Handler handler = new Handler();

    Runnable timerTask = new ScreenSaverTicker(this);

    public interface CategoriesCallback {
        void onCategoriesLoaded(List<Category> categories);
        void onNoCategories();
    }

    public interface ScreenSaverCallback {
        void onUrlReady(String mediumArtworkUrl);
    }

    ScreenSaverCallback listener;


    private ScreenSaverManager() {

    }

    /**
     * Created on first call. The Handler field is built at that moment, so the first call must
     * come from a thread that has a Looper.
     */
    public static ScreenSaverManager getInstance() {
        if (instance == null) {
            instance = new ScreenSaverManager();
        }

        return instance;
    }

    public void startTimer() {
        if ( listener != null && categories != null && categories.size() > currentIndex ) {
            listener.onUrlReady(ArtworkUtils.getBackgroundUrl(categories.get(currentIndex).getMediaDef(), true));
        }

        // A fresh main-looper handler makes the ticker run on the UI thread whichever thread calls
        // startTimer.
        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(timerTask, IDLE_DELAY_MS);
    }

    public void stopTimer() {
        // Uses the same animation and television guards as onActivityPaused, and clears only the
        // pending start on handler, not the ticker on mainHandler.
        if (!AppConfig.ENABLE_ANIMATIONS) {
            return;
        }

        if (!ScreenUtils.isTelevision()) {
            return;
        }

        DebugLog.verbose(TAG, "Stop screen saver timer");
        handler.removeCallbacksAndMessages(null);
    }

    public void onActivityPaused(Activity activity) {
        // A finishing activity gets no screen saver scheduled over it.
        if (activity == null || activity.isFinishing() ) {
            return;
        }

        if (!AppConfig.ENABLE_ANIMATIONS) {
            return;
        }

        if (!ScreenUtils.isTelevision()) {
            return;
        }

        if (disabled) {
            return;
        }

        // Stops a running ticker and drops its handler, so the slideshow halts while the start is
        // re-armed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        // Clearing the earlier pending start makes each pause restart the full delay instead of
        // stacking starts.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new ScreenSaverStartTask(this, activity), ACTIVITY_DELAY_MS);
    }

    public void setListener(ScreenSaverCallback listener) {
        this.listener = listener;
    }

    public boolean isSaverShown(Activity activity) {
        if (!ScreenUtils.isTelevision()) {
            return false;
        }

        // Looks for a fragment tagged SAVER in the activity's framework fragment manager. Off a
        // television this is always false.
        return activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null;
    }

    /**
     * The flag is checked only in onActivityPaused, so a start that is already posted still runs.
     */
    public void setDisabled(boolean disabled) {
        DebugLog.verbose(TAG, "Disable screen saver: " + disabled);
        this.disabled = disabled;
    }

    void loadCategories(final CategoriesCallback callback) {
        // The loader runs on a new plain thread, not on either handler.
        Thread t = new Thread(new ScreenSaverContentLoader(this, callback));

        t.start();
    }

    /**
     * Returns null for null or empty indexes, for a category that could not be fetched, or on any
     * exception. Otherwise it returns a shuffled list, which may be empty.
     */
    static List<MediaDef> loadRandomMedia(int categoryId, List<Integer> collectionIndexes) {
        if (collectionIndexes == null || collectionIndexes.isEmpty()) {
            return null;
        }

        List<MediaDef> mediaDefs;
        Category category = null;
        int numRetries = 0;
        int i;

        // With a limit of 1 there is a single getCategory attempt: a null category sleeps, raises
        // numRetries to 1 and ends the loop with null.
        int maxNumRetries = 1;

        while (numRetries < maxNumRetries) {
            try {
                if (category == null) {
                    category = GetMediaServicesRPC.getInstance().getCategory(categoryId);
                }

                if (category == null) {
                    Thread.sleep(AppUtils.randomDelay());
                    numRetries++;
                    continue;
                }

                mediaDefs = new ArrayList<>();

                // Collections that fail are skipped silently. For example, indexes [0, 2] where
                // collection 2 cannot be loaded yield only collection 0's media.
                for (i = 0; i < collectionIndexes.size(); i++) {
                    int collectionIndex = collectionIndexes.get(i);

                    List<MediaDef> collectionMediaObjects = loadCollectionMedia(category, categoryId, collectionIndex);
                    if (collectionMediaObjects != null) {
                        mediaDefs.addAll(collectionMediaObjects);
                    }
                }

                // shuffle
                try {
                    Collections.shuffle(mediaDefs);
                } catch (Exception ex) {
                    // do nothing
                }

                return mediaDefs;
            } catch (Exception e) {
                // return prematurely
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * orderNr indexes the category's navigation collections. A missing navigation or an index out
     * of range throws, and the catch returns null.
     */
    private static List<MediaDef> loadCollectionMedia(Category category, int categoryId, int orderNr) {
        List<MediaDef> mediaDefs = new ArrayList<>();

        try {
            List<MediaDef> collectionMediaObjects = fetchCollectionMedia(category.getNavigation().collections.get(orderNr), categoryId);

            // A null list from fetchCollectionMedia makes addAll throw, so that case also ends as
            // null.
            mediaDefs.addAll(collectionMediaObjects);

            return mediaDefs;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<MediaDef> fetchCollectionMedia(Collection collection, int categoryId) {
        try {
            // The request passes no filter. A null content throws on getResults() and returns null
            // through the catch, while null results are returned as they are.
            CategoryContent categoryContent = GetMediaServicesRPC.getInstance().getCategoryContent(categoryId, null, collection, 0, -1);
            return categoryContent.getResults();
        } catch (Exception e) {
            return null;
        }
    }
}
