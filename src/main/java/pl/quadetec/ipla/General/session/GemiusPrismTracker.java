/*
 * Static front for the Gemius Prism analytics client stored in IplaProcess: startSession creates
 * and configures that client, and the send methods forward search, event and media hits to it.
 * While there is no client or the goal is null, they only write a debug log. For the browsing
 * goal, repeated segments are stripped from the screen name before sending. sendHit also records
 * the screen name it sent, which getLastGoalName exposes.
 */
package pl.quadetec.ipla.General.session;

import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.gemiusprismclient.GemiusPrismClient;
import pl.prinodex.gemiusprismclient.GemiusPrismUtils;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class GemiusPrismTracker {

    private static String TAG = "GemiusPrismManager";

    /**
     * Screen name of the last hit sent (the screen the user comes from on the next one).
     */
    private static String lastGoalName;

    public static String getLastGoalName() {
        return lastGoalName;
    }

    public static void startSession(String appNamespace, String dataId, String ssoSessionId) {
        // A new client is built only when none exists or the existing one is still initializing,
        // which is then replaced; an active client is kept, so repeated calls do not restart the
        // session.
        if (IplaProcess.getInstance().getGemiusClient() == null || IplaProcess.getInstance().getGemiusClient().initializing) {

            GemiusPrismClient newClient = new GemiusPrismClient(
                    IplaProcess.getInstance(),
                    dataId,
                    appNamespace,
                    ReportStaticData.getInstance().getAppVersionName(),
                    null,
                    ssoSessionId
            );
            newClient.sendPendingHits();
            newClient.setClient("ipla");
            newClient.setPlatform(ScreenUtils.isTelevision() ? "AndroidTV" : "Android");

            boolean connected = ConnectionUtils.isConnected();

            // With both ids present an upload is scheduled with 0; with either missing and a
            // connection present, reporting is switched off; with either missing and no
            // connection, neither step runs before the client is stored.
            if (dataId != null && appNamespace != null) {
                newClient.scheduleHitUpload(0);
            } else if (connected) {
                newClient.setGemiusPrismEnabled(false);
            }

            IplaProcess.getInstance().setGemiusClient(newClient);
        }
    }

    /**
     * Wysłanie hit-a wyszukiwania do GP
     */
    public static void sendSearchHit(String goal, String title, String searchValue, long searchNum) {
        // searchNum is cast to int, so values outside the int range wrap.
        if (goal != null && IplaProcess.getInstance().getGemiusClient() != null) {
            IplaProcess.getInstance().getGemiusClient().sendSearchViewHit(goal, title, searchValue, (int) searchNum);
        }
        else {
            DebugLog.debug(TAG, "Search hit not sended - GPrism or goalname null, goal: " + goal);
        }
    }

    /**
     * Wysłanie hit-a do GP
     */
    public static void sendHit(String goal, String goalName) {
        if (goal != null && IplaProcess.getInstance().getGemiusClient() != null) {

            // Duplicate removal runs only for this goal and only when the client provides its
            // utils object.
            if (goal.equals("Interfejs/Przegl\u0105danie")) {
                GemiusPrismUtils gprismUtils = IplaProcess.getInstance().getGemiusClient().getGemiusPrismUtils();
                if (gprismUtils != null) {
                    goalName = gprismUtils.removeDuplicateSegments(goalName);
                }
            }

            String homeName = IplaProcess.getInstance().getString(R.string.gemius_prism_home);
            // lastGoalName changes only here, after duplicate removal, and falls back to the
            // localized home screen name when goalName is null; that stored value is what the
            // event sends.
            lastGoalName = (goalName != null) ? goalName : homeName;
            IplaProcess.getInstance().getGemiusClient().sendEventHit(goal, lastGoalName, 0, getHitAction(goal));
        }
        else {
            DebugLog.debug(TAG, "Hit not sended - GPrism or goalname null, goal: " + goal);
        }
    }

    /**
     * Wysłanie hit-a mediów do GP
     */
    public static void sendMediaHit(String goal, String goalName, String mediaId, long value) {
        if (goal != null && IplaProcess.getInstance().getGemiusClient() != null) {

            if (goal.equals("Interfejs/Przegl\u0105danie")) {
                GemiusPrismUtils gprismUtils = IplaProcess.getInstance().getGemiusClient().getGemiusPrismUtils();
                if (gprismUtils != null) {
                    goalName = gprismUtils.removeDuplicateSegments(goalName);
                }
            }

            // Unlike sendHit, a null goalName is passed on as is and lastGoalName is left
            // unchanged.
            IplaProcess.getInstance().getGemiusClient().sendMediaViewHit(goal, goalName, mediaId, (int) value);
        }
        else {
            DebugLog.debug(TAG, "Media hit not sended - GPrism or goalname null, goal: " + goal);
        }
    }

    public static GemiusPrismClient getClient() {
        return IplaProcess.getInstance().getGemiusClient();
    }

    /**
     * Returns view for the browsing and search goals and action for all others; goal must not be
     * null, since equals is called on it.
     */
    public static String getHitAction(String goal) {
        if (goal.equals("Interfejs/Przegl\u0105danie") || goal.equals("Interfejs/Wyszukiwanie")) {
            return "view";
        }
        return "action";
    }
}
