// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses. It speaks to a TV found
// by the MultiScreen search over the TV's service address: POST fastcast/connect opens the
// session (READY), fastcast/load and fastcast/command drive its player, and GET fastcast/status
// is polled for the player's state and events, which go to the media listeners. A TV that does
// not answer (or a TV known only by name) ends in the timeout error (110) after the given time;
// the media channel refuses commands while no TV is ready.
package c.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.fastcast.model.CastStates;
import com.samsung.fastcast.msgs.RemoteStates;
import com.samsung.fastcast.msgs.h_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k {
    private static final int CODE_TIMEOUT = 110;
    private static final long STATUS_INTERVAL_MS = 1000;
    private static k instance;

    /** State-change listeners. */
    public final Listeners d = new Listeners();
    private final List<r> channelListeners = new ArrayList<>();
    private final List<p> mediaListeners = new ArrayList<>();
    private final List<com.samsung.fastcast.msgs.a_2> customEvents = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaChannel channel = new MediaChannel();
    private CastStates state = CastStates.IDLE;
    private Context context;
    /** The connected TV's service address and session id. */
    private volatile String tvUri;
    private volatile String session;

    /** Sets the SDK up for the application context. */
    public static void a(Context context) {
        g().context = context.getApplicationContext();
    }

    public static k g() {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    /** Drops the SDK instance. */
    public static void e() {
        if (instance != null) {
            instance.session = null;
        }
        instance = null;
    }

    /** Removes every listener and registered event. */
    public void m() {
        d.listeners.clear();
        channelListeners.clear();
        mediaListeners.clear();
        customEvents.clear();
    }

    public void a(r listener) {
        channelListeners.add(listener);
    }

    public void a(p listener) {
        mediaListeners.add(listener);
    }

    public void a(com.samsung.fastcast.msgs.a_2 customEvent) {
        customEvents.add(customEvent);
    }

    /** Current connection state. */
    public CastStates a() {
        return state;
    }

    /** Connects to the TV named in the attributes. */
    public void a(final com.samsung.fastcast.model.a_2 attributes, final int timeoutMs) {
        if (attributes == null || attributes.device() == null) {
            throw new IllegalArgumentException("no device");
        }
        setState(CastStates.CONNECTING);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == CastStates.CONNECTING) {
                    c.d.a.a.a_2 error = new c.d.a.a.a_2(CODE_TIMEOUT, "connect timeout", null);
                    for (r listener : new ArrayList<>(channelListeners)) {
                        listener.a(error);
                    }
                    setState(CastStates.IDLE);
                }
            }
        }, timeoutMs);
        final String uri = attributes.device().getUri();
        if (uri == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject request = new JSONObject();
                    request.put("appId", attributes.appId());
                    request.put("appKey", attributes.appKey());
                    request.put("channel", new JSONObject(attributes.channelParams()));
                    final String id = new JSONObject(post(uri + "fastcast/connect", request)).getString("session");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state != CastStates.CONNECTING) {
                                return;
                            }
                            tvUri = uri;
                            session = id;
                            setState(CastStates.CONNECTED);
                            setState(CastStates.READY);
                            pollStatus(id);
                        }
                    });
                } catch (Exception e) {
                    // no answer: the connect times out
                }
            }
        }, "FastCast connect").start();
    }

    /** Disconnects from the TV. */
    public void d() {
        handler.removeCallbacksAndMessages(null);
        final String uri = tvUri;
        final String id = session;
        session = null;
        tvUri = null;
        if (uri != null && id != null) {
            send(uri, "fastcast/disconnect", new JSONObject(), id);
        }
        setState(CastStates.IDLE);
    }

    /** The media channel of the connected TV. */
    public MediaChannel h() {
        return channel;
    }

    private void setState(CastStates next) {
        CastStates previous = state;
        state = next;
        if (previous != next) {
            c.d.a.b.a_2<CastStates> change = new c.d.a.b.a_2<>(previous, next);
            for (c.d.a.b.c_2<CastStates> listener : new ArrayList<>(d.listeners)) {
                listener.a(change);
            }
        }
    }

    /** Asks the TV for its player's state while the session lasts and tells the media listeners. */
    private void pollStatus(final String id) {
        final String uri = tvUri;
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                while (id.equals(session)) {
                    try {
                        final JSONObject status = new JSONObject(get(uri + "fastcast/status?session=" + id));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (id.equals(session)) {
                                    deliver(status);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // the TV went away: the session ends
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (id.equals(session)) {
                                    session = null;
                                    tvUri = null;
                                    setState(CastStates.IDLE);
                                }
                            }
                        });
                        return;
                    }
                    try {
                        Thread.sleep(STATUS_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "FastCast status");
        poll.setDaemon(true);
        poll.start();
    }

    private void deliver(JSONObject status) {
        String player = status.optString("state", "");
        if (!player.isEmpty()) {
            h_2 message = new h_2(status.optLong("position"), RemoteStates.valueOf(player), status.optLong("duration"), status.optInt("volume"));
            for (p listener : new ArrayList<>(mediaListeners)) {
                listener.a(message);
            }
        }
        org.json.JSONArray events = status.optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            for (com.samsung.fastcast.msgs.a_2 registered : new ArrayList<>(customEvents)) {
                if (event != null && registered.getEvent().equals(event.optString("event"))) {
                    com.samsung.fastcast.msgs.a_2 received = registered.a();
                    try {
                        received.a(event.opt("data"));
                    } catch (Exception e) {
                        continue;
                    }
                    for (p listener : new ArrayList<>(mediaListeners)) {
                        listener.a(received);
                    }
                }
            }
        }
    }

    /** Commands go out one after another, in the order they were given. */
    private static final java.util.concurrent.ExecutorService SENDER = java.util.concurrent.Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FastCast send");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static void send(final String uri, final String path, final JSONObject body, final String id) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    body.put("session", id);
                    post(uri + path, body);
                } catch (Exception e) {
                    // the TV is gone; the status poll ends the session
                }
            }
        });
    }

    static String post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        if (connection.getResponseCode() != 200) {
            throw new java.io.IOException("TV answered " + connection.getResponseCode());
        }
        return read(connection.getInputStream());
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(2000);
        if (connection.getResponseCode() != 200) {
            throw new java.io.IOException("TV answered " + connection.getResponseCode());
        }
        return read(connection.getInputStream());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static class Listeners {
        final List<c.d.a.b.c_2<CastStates>> listeners = new ArrayList<>();

        public void a(c.d.a.b.c_2<CastStates> listener) {
            listeners.add(listener);
        }
    }

    public class MediaChannel {
        /** Sends a player command such as "MediaStop". */
        public void a(String command) {
            checkReady();
            JSONObject body = new JSONObject();
            try {
                body.put("command", command);
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
            send(tvUri, "fastcast/command", body, session);
        }

        /** Loads media on the TV at a position. */
        public void a(int playlistIndex, long positionMs, JSONObject args) {
            checkReady();
            JSONObject body = new JSONObject();
            try {
                body.put("index", playlistIndex);
                body.put("position", positionMs);
                body.put("args", args);
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
            send(tvUri, "fastcast/load", body, session);
        }

        /** Closes the channel. */
        public void d() {
        }

        private void checkReady() {
            if (state != CastStates.READY || tvUri == null || session == null) {
                throw new IllegalStateException("no TV is ready");
            }
        }
    }
}
