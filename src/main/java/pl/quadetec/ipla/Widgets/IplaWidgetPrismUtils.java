/*
 * Sends widget analytics hits through the process's Gemius client or through GemiusPrismTracker.
 * Add and remove hits are de-duplicated with a flag in shared preferences, while navigation hits
 * go out on every call with non-null arguments. Every send is wrapped so that failures are logged
 * and never reach the caller.
 */
package pl.quadetec.ipla.Widgets;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

@SuppressWarnings("unused")
public class IplaWidgetPrismUtils {

    private static final String TAG = "IplaWidgetPrismUtils";

    // =====================================
    //  prism hits
    // =====================================

    public static void recordCategoryAdded(boolean added) {
        sendAddRemoveHit("widgetCategoryAdded", added);
    }

    public static void recordNavigationAdded(boolean added) {
        sendAddRemoveHit("widgetNavigationAdded", added);
    }

    /**
     * Sends only when the stored flag equals !added, that is, on a change of state. With the flag
     * unset (false), added=true sends the hit and stores true, a second added=true is skipped, and
     * added=false then sends and stores false.
     */
    private static void sendAddRemoveHit(String key, boolean added) {
        String goal;
        if (added) {
            goal = "Widget/Dodanie";
        } else {
            goal = "Widget/Usuni\u0119cie";
        }
        try {
            if (SharedPreferencesUtils.getBoolean(key, false) == !added) {
                ensurePrismReady();
                IplaProcess.getInstance().getGemiusClient().sendHit(goal, null, 0, GemiusPrismTracker.getHitAction(goal));
                // Stored only after sendHit returns, so a send that throws leaves the flag
                // unchanged and the next call tries again.
                SharedPreferencesUtils.putBoolean(key, added);
                DebugLog.verbose(TAG, "Gemius prism hit " + goal + " " + " sent!");
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "Exception during prism hit add, goal: " + goal + " exc: " + DebugLog.getStackTraceString(e));
        }
    }

    public static void sendFragmentNavigationHit(String fragmentName) {

        if (fragmentName == null) {
            return;
        }

        try {
            ensurePrismReady();
            // Both the goal and its hit action are the prefix plus the fragment name, so each
            // screen path becomes a separate goal.
            IplaProcess.getInstance().getGemiusClient().sendHit("Widget/Przejscie/" + fragmentName, fragmentName, 0, GemiusPrismTracker.getHitAction("Widget/Przejscie/" + fragmentName));
            DebugLog.verbose(TAG, "Gemius prism hit go to fragment " + fragmentName + " sent!");

        } catch (Exception e) {
            DebugLog.debug(TAG, "Exception during prism hit add, goal: " + "Widget/Przejscie/" + fragmentName + " exc: " + DebugLog.getStackTraceString(e));
        }
    }

    public static void sendVodNavigationHit(String fragmentName, String categoryTitle) {

        // The caller passes a title as fragmentName and a category path as categoryTitle; if
        // either is null, no hit is sent.
        if (fragmentName == null || categoryTitle == null) {
            return;
        }

        try {
            ensurePrismReady();

            GemiusPrismTracker.sendMediaHit("Widget/Przejscie/Material", categoryTitle, fragmentName, 0);
            DebugLog.verbose(TAG, "Gemius prism hit go to vod " + fragmentName + " sent!");

        } catch (Exception e) {
            DebugLog.debug(TAG, "Exception during prism hit add, goal: " + "Widget/Przejscie/Material" + " exc: " + DebugLog.getStackTraceString(e));
        }

    }

    /**
     * Sends under the fixed Kategoria goal, using the category path as the hit's name; a null
     * argument skips the hit.
     */
    public static void sendCategoryNavigationHit(String categoryTitle) {

        if (categoryTitle == null) {
            return;
        }

        try {
            ensurePrismReady();
            IplaProcess.getInstance().getGemiusClient().sendHit("Widget/Przejscie/Kategoria", categoryTitle, 0, GemiusPrismTracker.getHitAction("Widget/Przejscie/Kategoria"));
            DebugLog.verbose(TAG, "Gemius prism hit go to cat " + categoryTitle + " sent!");

        } catch (Exception e) {
            DebugLog.debug(TAG, "Exception during prism hit add, goal: " + "Widget/Przejscie/Kategoria" + " exc: " + DebugLog.getStackTraceString(e));
        }
    }

    private static void ensurePrismReady() {
    }
}
