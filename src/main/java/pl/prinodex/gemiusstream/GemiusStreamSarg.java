/*
 * Collects the playback events of one stretch, turns them into one collector URL when the stretch
 * is sent, and tracks whether it got through. prepareSend builds the URL only once, keeps it in
 * actions and sends every kept action again on later calls. A sarg read back with the id
 * constructor gets its action through setActionFromDB instead. A static counter shared by all
 * sargs numbers the hits, and forkSession hands the last event type on to the next sarg so
 * serialization can see what came before. Methods that touch events, actions or the sent flag are
 * synchronized on the sarg.
 */
package pl.prinodex.gemiusstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One measured stretch of watching (a "sarg"): the events posted while it was open, sent to the
 * Gemius Stream hit collector as one hit when it closes. A sarg that could not be sent keeps its
 * hit (its "action") and is stored, so it can be sent later.
 */
public class GemiusStreamSarg {

    /**
     * Applied to both the connect timeout and the read timeout of each request.
     */
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * Static and incremented before each new URL, so the first hit in the process gets hid 0 and
     * the next one gets 1.
     */
    private static long lastHitId = -1;

    private long id;
    /**
     * Package-visible; empty until the first prepareSend or until setActionFromDB gives it a
     * value.
     */
    final List<String> actions = new ArrayList<>();
    private boolean sent;
    private boolean saved;

    private GemiusStreamSystemInfo systemInfo;
    private final List<GemiusStreamEvent> events = new ArrayList<>();
    /**
     * Base time for serializing events: the first event's time, or the time of a later event that
     * asks for a reset.
     */
    private long sargEventTime;
    /**
     * Stays -1 until buildAction sets it to the moment of building.
     */
    private long sargMaterialTime = -1;
    /**
     * -1 means no earlier event is known; forkSession copies it into the next sarg.
     */
    private int lastEventType = -1;
    private boolean blockStatus;

    public GemiusStreamSarg(GemiusStreamSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        // Starts as now, then is replaced by the time of the first event added.
        this.sargEventTime = System.currentTimeMillis();
    }

    /**
     * A stored sarg read back from the database.
     */
    public GemiusStreamSarg(long id) {
        this.id = id;
        // It came from storage, so it is marked saved; it has no system info.
        this.saved = true;
    }

    synchronized void addEvent(GemiusStreamEvent event) {
        // The first event always sets the base time, so the construction time is used only while
        // no event has been added.
        if (event.isResetSargEventTime() || events.isEmpty()) {
            sargEventTime = event.getEventTime();
        }
        events.add(event);
    }

    /**
     * Builds the hit from the events (once) and sends it. Returns true when the collector took it.
     */
    public synchronized boolean prepareSend(boolean isPlaying) {
        // Building only once keeps the hid and event text unchanged when a sarg is sent again.
        if (actions.isEmpty()) {
            String action = buildAction(isPlaying);
            // A sarg with no events, no system info or no service address counts as sent and is
            // not retried; this also covers a stored sarg whose action was null.
            if (action == null) {
                // Nothing was measured: nothing to send.
                sent = true;
                return true;
            }
            actions.add(action);
        }
        boolean all = true;
        for (String action : actions) {
            // &= does not short-circuit, so every action is tried even after one fails; sent is
            // true only if each one got a 2xx.
            all &= send(action);
        }
        sent = all;
        return sent;
    }

    /**
     * The next sarg of the same material, opened now.
     */
    public synchronized GemiusStreamSarg forkSession(boolean blockStatus) {
        // The new sarg starts with no events, the current time and no actions; only the system
        // info, last event type and block flag carry over.
        GemiusStreamSarg next = new GemiusStreamSarg(systemInfo);
        next.lastEventType = lastEventType;
        next.blockStatus = blockStatus;
        return next;
    }

    private String buildAction(boolean isPlaying) {
        if (events.isEmpty() || systemInfo == null || systemInfo.getService() == null) {
            return null;
        }
        // The stretch ends now: durations of open plays run until this moment.
        sargMaterialTime = System.currentTimeMillis();
        StringBuilder eventsText = new StringBuilder();
        boolean first = true;
        // The length is passed to each event and also sent as len.
        int duration = systemInfo.getVideoLength();
        for (GemiusStreamEvent event : events) {
            // Each event sees the previous hit's id (-1 before any hit) and the type of the event
            // before it; the first event sees the type left by the previous sarg.
            CharSequence text = event.serialize(sargEventTime, sargMaterialTime, first, lastHitId, lastEventType, duration);
            if (text != null) {
                eventsText.append(text);
            }
            // Updated after serializing, so it ends as the type of this sarg's last event.
            lastEventType = event.getEventType();
            first = false;
        }
        // For example, a counter at -1 gives this hit hid 0.
        lastHitId++;
        // Only the first account is sent; a null or empty account list gives an empty id.
        String account = systemInfo.getAccounts() != null && !systemInfo.getAccounts().isEmpty() ? systemInfo.getAccounts().get(0) : "";
        StringBuilder url = new StringBuilder(systemInfo.getService());
        url.append(systemInfo.getService().contains("?") ? "&" : "?");
        url.append("id=").append(encode(account));
        // A missing media id is sent as an empty mid.
        url.append("&mid=").append(encode(systemInfo.getMediaId() != null ? systemInfo.getMediaId().getId() : null));
        url.append("&hid=").append(lastHitId);
        url.append("&pl=").append(isPlaying ? 1 : 0);
        url.append("&blk=").append(blockStatus ? 1 : 0);
        url.append("&len=").append(duration);
        addParam(url, GemiusStreamCustomPackageParams.titleKey, systemInfo.getTitle());
        addParam(url, GemiusStreamCustomPackageParams.typeKey, systemInfo.getMediaType());
        addParam(url, GemiusStreamCustomPackageParams.distributorKey, systemInfo.getDistributor());
        addParam(url, GemiusStreamCustomPackageParams.groupKey, systemInfo.getGroup());
        addParam(url, GemiusStreamCustomPackageParams.playerKey, systemInfo.getPlayer());
        // The whole event text is encoded as one parameter value.
        url.append("&ev=").append(encode(eventsText.toString()));
        return url.toString();
    }

    /**
     * A null value is left out rather than sent empty.
     */
    private static void addParam(StringBuilder url, String key, String value) {
        if (value != null) {
            url.append('&').append(key).append('=').append(encode(value));
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty string instead of an exception.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private boolean send(String action) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(action).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (systemInfo != null && systemInfo.getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", systemInfo.getUserAgent());
            }
            // For an error status, getInputStream throws, which lands in the catch and returns
            // false.
            int code = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                // The body is read to its end before the connection is disconnected.
                while (in.read() != -1) {
                    // drain
                }
            }
            // Only a 2xx status counts as received; any other status gives false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            // A malformed URL, a timeout or an I/O error all give false, so the sarg stays unsent.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public synchronized String getAction(int pos) {
        // A pos at or past the count gives null.
        return pos < actions.size() ? actions.get(pos) : null;
    }

    synchronized int getActionCount() {
        return actions.size();
    }

    synchronized void setActionFromDB(String action) {
        // Replaces any action that was built; a null action leaves the list empty.
        actions.clear();
        if (action != null) {
            actions.add(action);
        }
    }

    synchronized void setSend(long send) {
        // Any non-zero value means sent.
        sent = send != 0;
    }

    public synchronized boolean isSent() {
        return sent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setIsSaved(boolean saved) {
        this.saved = saved;
    }
}
