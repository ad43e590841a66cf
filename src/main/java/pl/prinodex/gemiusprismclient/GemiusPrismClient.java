/*
 * Turns page-view, event, search, media and playback calls into hits and hands them to a hit
 * manager, which stores or sends them. The full constructor reads device data once and builds the
 * manager with the enabled state the utils report. When an agent is given it registers a release
 * listener on it, and it stores the last id and collector address through the utils. Every public
 * send method goes through send, which drops the hit while the client is a placeholder or the
 * category is null. Playback categories other than pause, stop and material end start one timer of
 * keep-alive tasks, and each playback hit first cancels the previous timer.
 */
package pl.prinodex.gemiusprismclient;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Gemius Prism measurement of one app session: page views, events and playback, sent as hits to
 * the configured hit collector (stored while offline and sent later). During playback a
 * keep-alive hit goes out every DEFAULT_TIMEOUT seconds until playback pauses or stops.
 */
public class GemiusPrismClient {

    /**
     * Static, so one switch covers every client; in the shown code only the dropped-hit message in
     * send reads it.
     */
    public static boolean debug = false;

    String logTag = "GemiusPrismClient";

    Context context;
    String gemiusId;
    String gemiusUrl;
    String version;
    String extraInfo;
    /**
     * Set to the category of each hit that reaches the hit building in send, whether or not that
     * hit then gets a URL.
     */
    String extra;
    String ssoSessionId;
    String operatingSystem;
    String vendor;
    String hardware;
    /**
     * Null until set; send copies client and platform into each hit, and the hit leaves a null one
     * out of its URL.
     */
    String client;
    String platform;

    /**
     * Null in the placeholder, which is how send, sendPendingHits and scheduleHitUpload tell that
     * no session exists yet.
     */
    GemiusPrismHitManager hitManager;
    private GemiusPrismUtils utils;
    /**
     * Non-null only while keep-alives are scheduled; sendPlaybackHit replaces it and
     * cancelRefreshTimer clears it.
     */
    private Timer refreshTimer;

    /**
     * True while this client is only a placeholder waiting for the session data.
     */
    public boolean initializing;

    /**
     * A placeholder until startSession builds the real client.
     */
    public GemiusPrismClient() {
        // Every other field stays null, so sends and uploads return early and getGemiusPrismUtils
        // returns null.
        initializing = true;
    }

    public GemiusPrismClient(Context context, String gemiusId, String gemiusUrl, String version, String extraInfo, String ssoSessionId) {
        // With a null agent no release listener is registered, and the hit manager is built with a
        // null agent.
        this(context, null, gemiusId, gemiusUrl, version, extraInfo, ssoSessionId);
    }

    public GemiusPrismClient(Context context, GemiusPrismAppAgent agent, String gemiusId, String gemiusUrl, String version, String extraInfo, String ssoSessionId) {
        // Only the application context is kept, so the client holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.gemiusId = gemiusId;
        this.gemiusUrl = gemiusUrl;
        this.version = version;
        this.extraInfo = extraInfo;
        this.ssoSessionId = ssoSessionId;
        utils = new GemiusPrismUtils(this.context);
        // Device values are read once here and then copied into every hit this client makes.
        operatingSystem = utils.getOperatingSystemVersion();
        vendor = utils.getVendor();
        hardware = utils.getHardware();
        hitManager = new GemiusPrismHitManager(agent, this.context);
        // Starts in the enabled state the utils report; setGemiusPrismEnabled can change it later.
        hitManager.setEnabled(utils.isGemiusEnabled());
        if (agent != null) {
            agent.setReleaseListener(new GemiusPrismClientReleaseListener(this));
        }
        // A null id or address is not stored, so the value stored earlier stays.
        if (gemiusId != null) {
            utils.setGemiusPrismLastId(gemiusId);
        }
        if (gemiusUrl != null) {
            utils.setGemiusPrismLastUrl(gemiusUrl);
        }
        initializing = false;
    }

    public GemiusPrismUtils getGemiusPrismUtils() {
        return utils;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * On a placeholder both steps are skipped, so nothing is stored or changed.
     */
    public void setGemiusPrismEnabled(boolean enabled) {
        if (utils != null) {
            utils.setGemiusPrismLastEnabledState(enabled);
        }
        if (hitManager != null) {
            hitManager.setEnabled(enabled);
        }
    }

    /**
     * Sends the hits stored while offline (those not older than the storage days).
     */
    public void sendPendingHits() {
        if (hitManager == null) {
            return;
        }
        // Same steps as scheduleHitUpload with a delay of 0.
        hitManager.initSender();
        hitManager.scheduleStoredHits(utils.getGemiusPrismLastStorageDays(), 0);
    }

    /**
     * Makes the sender ready and sends the stored hits after the delay (milliseconds).
     */
    public void scheduleHitUpload(long delay) {
        if (hitManager == null) {
            return;
        }
        hitManager.initSender();
        hitManager.scheduleStoredHits(utils.getGemiusPrismLastStorageDays(), delay);
    }

    public void sendHit(String goal, String title, int value, String action) {
        // The value goes out as val with no duration; sendEventHit builds exactly the same hit.
        send(goal, title, null, null, null, GemiusPrismParams.UNSET_LONG, value, null, action);
    }

    public void sendEventHit(String goal, String name, int value, String action) {
        send(goal, name, null, null, null, GemiusPrismParams.UNSET_LONG, value, null, action);
    }

    public void sendSearchViewHit(String goal, String title, String searchValue, int searchNum) {
        // The number of results goes out as val and the query as search, with the view action.
        send(goal, title, null, null, null, GemiusPrismParams.UNSET_LONG, searchNum, searchValue, GemiusPrismParams.VIEW_PARAM);
    }

    public void sendMediaViewHit(String goal, String title, String mediaId, int value) {
        send(goal, title, null, mediaId, null, GemiusPrismParams.UNSET_LONG, value, null, GemiusPrismParams.VIEW_PARAM);
    }

    public void trackEvent(String pageName, String eventName, long value) {
        // The long is narrowed to int, so a value outside the int range wraps; for example,
        // 2147483648 becomes -2147483648.
        send(pageName, eventName, null, null, null, GemiusPrismParams.UNSET_LONG, (int) value, null, GemiusPrismParams.ACTION_PARAM);
    }

    /**
     * A playback hit of a material; while the category is playback, keep-alives follow.
     */
    public void sendPlaybackHit(String category, String title, String categoryId, String mediaId, String playerInfo, long durationMs) {
        // UNSET_INT_1 as the value makes the hit leave val out.
        send(category, title, categoryId, mediaId, playerInfo, durationMs, GemiusPrismParams.UNSET_INT_1, null, GemiusPrismParams.ACTION_PARAM);
        // Cancelling first keeps at most one keep-alive timer, even when the old and new
        // categories are both playback.
        cancelRefreshTimer();
        if (new GemiusPrismHitUtils(category).isPlayback()
                && !category.equals(GemiusPrismParams.PAUSE)
                && !category.equals(GemiusPrismParams.STOP)
                && !category.equals(GemiusPrismParams.MATERIAL_END)) {
            List<String> urls = Collections.singletonList(gemiusId);
            refreshTimer = new Timer();
            // DEFAULT_TIMEOUT is in seconds; the first keep-alive runs one period after this hit,
            // then once every period on the timer's own thread.
            long period = GemiusPrismParams.DEFAULT_TIMEOUT * 1000L;
            refreshTimer.schedule(new KeepAliveTask(this, category, title, urls, gemiusUrl, categoryId, mediaId, playerInfo, durationMs), period, period);
        }
    }

    public void cancelRefreshTimer() {
        // Does nothing when no timer exists; a cancelled Timer cannot be reused, so the field is
        // cleared and a new Timer is made next time.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void send(String category, String title, String categoryId, String mediaId, String playerInfo, long durationMs,
                      int value, String searchValue, String action) {
        // Hits made before the session starts are dropped, not queued.
        if (hitManager == null || category == null) {
            if (debug) {
                Log.d(logTag, "hit not sent, no session: " + category);
            }
            return;
        }
        // ext falls back to extraInfo when the title is null, and the title parameter then stays
        // out; quality is null and position is unset, so q and pos are left out.
        GemiusPrismHit hit = new GemiusPrismHit(gemiusUrl, gemiusId, version, operatingSystem, vendor, hardware,
                category, title != null ? title : extraInfo, categoryId, mediaId, title, playerInfo, durationMs, null,
                value, GemiusPrismParams.UNSET_INT_2, searchValue, utils.isOffline(), client, platform, action);
        extra = category;
        // A null URL means the collector address or id is missing, so such a hit is never handed
        // to the manager.
        if (hit.getFinalHitURL() != null) {
            hitManager.addHit(hit);
        }
    }
}
