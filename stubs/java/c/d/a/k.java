// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses. A Smart TV is a device this host
// does not have: a connect attempt reaches no TV and ends with the timeout error (110) after the
// given time, and the media channel refuses commands while no TV is ready.
package c.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.fastcast.model.CastStates;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class k {
    private static final int CODE_TIMEOUT = 110;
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
    public void a(com.samsung.fastcast.model.a_2 attributes, final int timeoutMs) {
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
    }

    /** Disconnects from the TV. */
    public void d() {
        handler.removeCallbacksAndMessages(null);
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
        }

        /** Loads media on the TV at a position. */
        public void a(int playlistIndex, long positionMs, JSONObject args) {
            checkReady();
        }

        /** Closes the channel. */
        public void d() {
        }

        private void checkReady() {
            if (state != CastStates.READY) {
                throw new IllegalStateException("no TV is ready");
            }
        }
    }
}
