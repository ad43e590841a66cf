/*
 * Turns a widget intent into in-app navigation. handleIntent reads the action id extra, and
 * handleAction dispatches on the resulting IplaWidgetAction through the running MainActivity
 * instance. The widget extras are stripped afterwards, so a later handleIntent on the same intent
 * finds no action and returns false. Home and search also post delayed runnables: one shows the
 * search bar, the other records the screen reached as an analytics hit.
 */
package pl.quadetec.ipla.Widgets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;

public class IplaWidgetActionHelper {

    public static final String EXTRA_ACTION_ID = "ipla_widget_action_id";

    private static final String TAG = "IplaWidgetHelper";

    /**
     * Returns true only when an action id extra is present and handleAction accepts it; null
     * intents, missing extras, unknown ids and any exception return false.
     */
    public static boolean handleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }

        try {
            Bundle bundle = intent.getExtras();

            DebugLog.verbose(TAG, "handleWidgetAction");

            IplaWidgetAction action = IplaWidgetAction.UNKNOWN;

            if (bundle.containsKey(EXTRA_ACTION_ID)) {
                action = IplaWidgetAction.fromActionId(bundle.getInt(EXTRA_ACTION_ID));
                return handleAction(action, bundle);
            } else {
                DebugLog.verbose(TAG, "no action");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path past the first null check, including returns and exceptions, so
            // the action and media id extras are consumed even when handling fails.
            clearWidgetExtras(intent);
        }
    }

    /**
     * Handler() binds to the calling thread's looper, so this must run on a looper thread; the hit
     * records whatever screen path is current once 1500 has elapsed.
     */
    private static void scheduleFragmentRefresh() {
        new Handler().postDelayed(new PrismWidgetNavigationRunnable(), 1500);
    }

    /**
     * Has the same looper requirement; after 500, ShowBarRunnable shows the search bar and focuses
     * it if the main activity is still available.
     */
    private static void scheduleTabRefresh() {
        new Handler().postDelayed(new ShowBarRunnable(), 500);
    }

    /**
     * Removes keys from the bundle returned by getExtras and writes it back with replaceExtras,
     * because Intent.getExtras returns a copy rather than the intent's own bundle.
     */
    private static void clearWidgetExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        removeKey(bundle, EXTRA_ACTION_ID);
        removeKey(bundle, "keyMediaId");
        intent.replaceExtras(bundle);
    }

    /**
     * Only HOME and SEARCH schedule the navigation hit. ITEM_DETAILS returns true whatever its
     * content id, and UNKNOWN reaches the default branch and returns false.
     */
    private static boolean handleAction(@NonNull IplaWidgetAction action, Bundle bundle) {
        DebugLog.verbose(TAG, "handleAction: " + action.name());
        switch (action) {
            case HOME:
                DebugLog.verbose(TAG, action.toString());
                // getInstance() is passed without a null check; WidgetActionActivity routes here
                // only after finding it non-null.
                MediaClickHandler.openMainActivity(MainActivity.getInstance());
                scheduleFragmentRefresh();
                return true;

            case TV_CHANNELS:
                MediaClickHandler.openTvChannels(MainActivity.getInstance());
                return true;

            case LIVE:
                MediaClickHandler.openLiveList(MainActivity.getInstance());
                return true;

            case DOWNLOADS:
                DownloadsActivity.start(MainActivity.getInstance());
                return true;

            case OBSERVED:

                MediaClickHandler.openObservedContent(MainActivity.getInstance());
                return true;

            case RECENTLY_WATCHED:
                MediaClickHandler.openRecentlyViewedContent(MainActivity.getInstance());
                return true;

            case TO_WATCH:
                MediaClickHandler.openWatchLaterContent(MainActivity.getInstance());
                return true;

            case SEARCH:
                DebugLog.verbose(TAG, "search");
                // Only schedules the bar to show after 500; the screen hit follows after 1500.
                handleSearch(true);
                scheduleFragmentRefresh();
                return true;

            case ITEM_DETAILS:
                // getInt returns 0 when the key is missing, so an ITEM_DETAILS bundle without a
                // content id takes the case 0 branch.
                int cpId = bundle.getInt("keyMediaCpId");
                switch (cpId) {
                    case 7:
                        IplaWidgetPrismUtils.sendCategoryNavigationHit(bundle.getString("prismCategoryPath"));
                        DebugLog.verbose(TAG, "cpid: " + cpId + " category: " + bundle.getString("categoryTitle", " no category"));
                        MediaClickHandler.openCategoryContent(MainActivity.getInstance(),
                                bundle.getString("categoryID"),
                                bundle.getString("categoryTitle"),
                                -1,
                                null, true, -1);

                        break;
                    case 1:
                        IplaWidgetPrismUtils.sendVodNavigationHit(bundle.getString("prismTitle"), bundle.getString("prismCategoryPath"));
                        DebugLog.verbose(TAG, "cpid: " + cpId + " media id: " + bundle.getString("keyMediaId", " no id"));
                        // String.valueOf turns a missing id into the text "null" rather than a
                        // null reference.
                        MediaClickHandler.openVodOverview(MainActivity.getInstance(), String.valueOf(bundle.getString("keyMediaId")), -1);
                        break;
                    case 0:
                        IplaWidgetPrismUtils.sendVodNavigationHit(bundle.getString("prismTitle"), bundle.getString("prismCategoryPath"));
                        DebugLog.verbose(TAG, "cpid: " + cpId + " media id: " + bundle.getString("keyMediaId", " no id"));
                        MediaClickHandler.openLiveOverview(MainActivity.getInstance(), String.valueOf(bundle.getString("keyMediaId")));
                        break;
                    default:
                        // Other content ids navigate to fragment 1 and pass the whole bundle as
                        // arguments.
                        openFragment(1, bundle);
                }

                return true;

            default:
                DebugLog.verbose(TAG, "Widget action not recognized");
                return false;
        }

    }

    private static void openFragment(int fragmentId, Bundle data) {
        MainActivity.getInstance().navigateTo(fragmentId, data);
    }

    private static void removeKey(Bundle bundle, String key) {
        if (bundle == null) {
            return;
        }

        try {
            if (bundle.containsKey(key)) {
                bundle.remove(key);
            }

        } catch (Exception e) {
            DebugLog.debug(TAG, "clearKey - error");
            e.printStackTrace();
        }
    }

    private static void handleSearch(boolean open) {
        if (open) {
            scheduleTabRefresh();
        } else {
            closeSearch();
        }
    }

    // handler methods
    private static void closeSearch() {
        // Each step is null-checked because the main activity or its getFragmentNavigator() result may be
        // absent.
        if (MainActivity.getInstance() != null && MainActivity.getInstance()
                .getFragmentNavigator() != null) {
            MainActivity.getInstance().getFragmentNavigator().setBarVisible(false);
        }
    }
}
