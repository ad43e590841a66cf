/*
 * Connects to one Samsung TV, starts playback of a CastMediaInfo on it, and turns the library's
 * callbacks into events on SamsungCastEventBus and cast button states. The constructor registers
 * this object and four custom event objects with k.g() and then records itself as the static
 * instance. connect hands connection attributes and a timeout to k.g(); state-change callbacks
 * then drive onConnected and onDisconnected. startCast stops any current media, sends the load
 * request, stores the media and opens the controls activity. Error, status and custom callbacks
 * become error, status, suspend or finished events. Some are posted sticky, so a subscriber that
 * registers later still gets the last one of each type.
 */
package pl.prinodex.iplacast.SamsungCast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.d.a.k;
import c.d.a.p;
import c.d.a.r;

import com.samsung.fastcast.model.CastStates;
import com.samsung.fastcast.msgs.e_2;
import com.samsung.fastcast.msgs.g_2;
import com.samsung.fastcast.msgs.h_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pl.prinodex.iplacast.BaseCastManager;
import pl.prinodex.iplacast.CastDevice;
import pl.prinodex.iplacast.CastMediaInfo;
import pl.prinodex.iplacast.GUI.CastButton;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplacast.R;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastConnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastDisconnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastStatusEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastSuspendEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastVideoFinishedEvent;
import pl.prinodex.iplacast.SamsungCast.GUI.SamsungCastControlsActivity;
import pl.prinodex.iplacast.SamsungCast.SamsungCastCustomEvent.SamsungCastAccessDeniedCustomEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastCustomEvent.SamsungCastLoginRequiredCustomEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastCustomEvent.SamsungCastPlayerDestroyedCustomEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastCustomEvent.SamsungCastVideoFinishedCustomEvent;

public class SamsungCastManager extends BaseCastManager
        implements c.d.a.b.c_2<CastStates>, p, r {

    private static final String TAG = "SamsungCastManager";

    /**
     * Set at the start of connect, so it can be non-null before the connection is ready. Cleared
     * when connect throws, on disconnect and in onDisconnected.
     */
    private CastDevice castDevice = null;
    /**
     * Holds the media of the last successful startCast. Cleared by handleErrorCode, disconnect,
     * onDisconnected, the video-finished event and a failed start or restart.
     */
    private CastMediaInfo currentMedia = null;
    /**
     * Holds the most recently built manager, or null before any manager exists.
     */
    private static SamsungCastManager instance = null;

    public SamsungCastManager(Context context) {
        super(context);
        // Failures here are ignored, so construction still reaches k.a(context) and the
        // registrations below.
        try {
            k.g().m();
            k.e();
        } catch (Exception e) {}
        k.a(this.context);

        k.g().d.a(this);

        k.g().a((r) this);
        k.g().a((p) this);
        // One object is registered per custom event name. a(com.samsung.fastcast.msgs.a_2) later
        // tells incoming events apart with instanceof.
        k.g().a(new SamsungCastLoginRequiredCustomEvent());
        k.g().a(new SamsungCastAccessDeniedCustomEvent());
        k.g().a(new SamsungCastPlayerDestroyedCustomEvent());
        k.g().a(new SamsungCastVideoFinishedCustomEvent());

        // Assigned last, so if a call above throws, getInstance keeps returning the previous
        // manager.
        instance = this;
    }

    /**
     * Posts a sticky error event for a top-level code and clears currentMedia for every code,
     * including 211. For example, 403 posts the users-limit message, calls disconnect and sets the
     * buttons to DISCONNECTED. 211 posts nothing and leaves the buttons as they are.
     */
    private void handleErrorCode(final int errorCode) {
        this.currentMedia = null;

        switch (errorCode) {
            // This code posts an error but leaves the button state unchanged.
            case SamsungCastErrorCodes.CODE_NOT_FOUND:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_unkown)));
                break;
            case SamsungCastErrorCodes.CODE_DEVICE_BUSY:
                // no error is reported for this code
                break;
            case SamsungCastErrorCodes.CODE_TIMEOUT:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_connect_timeout)));
                IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.DISCONNECTED);
                break;
            case SamsungCastErrorCodes.CODE_USERS_LIMIT:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_connect_users_limit)));
                disconnect();
                IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.DISCONNECTED);
                break;
            default:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_connect_unknown)));
                IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.DISCONNECTED);
                break;
        }
    }

    /**
     * Posted non-sticky, so only subscribers registered at this moment receive the connected
     * event.
     */
    private void onConnected() {
        SamsungCastEventBus.get().post(new SamsungCastConnectedEvent());
        IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.CONNECTED);
    }

    /**
     * Device and media are cleared before the button update and the event, so subscribers already
     * see null from getCastDevice and getCurrentCastingMedia.
     */
    private void onDisconnected() {
        this.castDevice = null;
        this.currentMedia = null;
        IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.DISCONNECTED);
        SamsungCastEventBus.get().post(new SamsungCastDisconnectedEvent());
    }

    public static SamsungCastManager getInstance() {
        return instance;
    }

    @Override
    public void connect(final CastDevice castDevice) {
        try {
            this.castDevice = castDevice;

            Map<String, String> channelParams = new HashMap<String, String>();
            channelParams.put("name", "Mobile");
            com.samsung.fastcast.model.a_2 attributes = new com.samsung.fastcast.model.a_2();
            attributes.a(SamsungCastConfig.APP_KEY);
            attributes.b(SamsungCastConfig.APP_ID);
            attributes.a(castDevice.samsungDevice);
            attributes.a(channelParams);

            k.g().a(attributes, SamsungCastConfig.CONNECT_TIMEOUT_MS);

        } catch (Exception e) {
            this.castDevice = null;
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        try {
            // If either call throws, the fields below keep their values.
            k.g().d();
            k.g().h().d();
            this.currentMedia = null;
            this.castDevice = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        // Returns true only when the reported state is READY. Any other state, or an exception,
        // gives false.
        try {
            if ((CastStates) k.g().a() == CastStates.READY) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public CastDevice getCastDevice() {
        return this.castDevice;
    }

    public CastMediaInfo getCurrentCastingMedia() {
        return this.currentMedia;
    }

    @Override
    public void startCast(final Activity activity,
                          final CastMediaInfo media,
                          final long startPosition) {
        try {
            // MediaStop is sent before loading, and currentMedia is set only after loadMedia
            // returns, so a failed load leaves it null. Sticky events from earlier are removed
            // before the controls activity starts.
            k.g().h().a("MediaStop");
            loadMedia(media, startPosition);
            this.currentMedia = media;
            SamsungCastEventBus.get().removeAllStickyEvents();
            startControlsActivity(activity);
        } catch (Exception e) {
            this.currentMedia = null;
            e.printStackTrace();
        }
    }

    /**
     * Reloads the stored media at a new position without reopening the controls. When currentMedia
     * is null, loadMedia throws on media.loop, the catch prints it, and currentMedia stays null.
     */
    public void restartPlayback(long startPosition) {
        try {
            k.g().h().a("MediaStop");
            loadMedia(currentMedia, startPosition);
            SamsungCastEventBus.get().removeAllStickyEvents();
        } catch (Exception e) {
            this.currentMedia = null;
            e.printStackTrace();
        }
    }

    @Override
    public void a(e_2 message) {

    }

    @Override
    public void a(c.d.a.b.a_2<CastStates> castStateChange) {
        // The previous state a may be null and is then logged as the text null; the new state b is
        // used directly.
        Log.d(TAG, "stateChanged from: " + ((castStateChange.a != null) ? castStateChange.a.name() : "null") + " to: " +
                castStateChange.b.name());
        switch (castStateChange.b) {
            case IDLE:
                if (castStateChange.a == CastStates.CONNECTED ||
                        castStateChange.a == CastStates.READY) {
                    onDisconnected();
                }
                break;
            case CONNECTING:
                IplaCastManager.getInstance().setButtonsState(CastButton.ButtonState.CONNECTING);
                break;
            case READY:
                onConnected();
                break;
            default:
                break;
        }
    }

    @Override
    public void a(g_2 response) {

    }

    @Override
    public void a(c.d.a.a.a_2 error) {
        Log.e(TAG, "OnError: " + error.b() + " " + error.a());
        if ((error.a() == SamsungCastErrorCodes.HTTP_OK) && (error.c() != null)) {
            handleLaunchError((int) error.c().a());
        } else {
            handleErrorCode(error.a());
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void a(h_2 status) {
        Log.d(TAG, "StatusMessage: " + status.c().name());
        SamsungCastEventBus.get().postSticky(new SamsungCastStatusEvent(status));
    }

    @Override
    public void a() {
        // Posted non-sticky, like the suspend event made for player-destroyed.
        Log.d(TAG, "SuspendMessage");
        SamsungCastEventBus.get().post(new SamsungCastSuspendEvent());
    }

    @Override
    public void a(com.samsung.fastcast.msgs.a_2 event) {
        // Login-required and access-denied become sticky error events. Player-destroyed becomes a
        // non-sticky suspend event. Video-finished clears currentMedia before posting. Events of
        // any other type are only logged.
        Log.d(TAG, "CustomEvent: " + event.getEvent());
        if (event instanceof SamsungCastLoginRequiredCustomEvent) {
            SamsungCastEventBus.get().postSticky(new SamsungCastErrorEvent(context.getString(R.string.samsung_cast_custom_event_login_required)));
        } else if (event instanceof SamsungCastAccessDeniedCustomEvent) {
            SamsungCastEventBus.get().postSticky(new SamsungCastErrorEvent(context.getString(R.string.samsung_cast_custom_event_access_denied)));
        } else if (event instanceof SamsungCastPlayerDestroyedCustomEvent) {
            SamsungCastEventBus.get().post(new SamsungCastSuspendEvent());
        } else if (event instanceof SamsungCastVideoFinishedCustomEvent) {
            this.currentMedia = null;
            SamsungCastEventBus.get().post(new SamsungCastVideoFinishedEvent());
        }
    }

    /**
     * Failures are caught here and only printed, so startCast still keeps the currentMedia it just
     * set.
     */
    private void startControlsActivity(final Activity activity) {
        try {
            Intent intent = new Intent(activity, SamsungCastControlsActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike handleErrorCode, this leaves currentMedia and the button state untouched.
     */
    private void handleLaunchError(final int launchError) {
        switch (launchError) {
            case SamsungCastErrorCodes.CODE_NOT_FOUND_ALIAS:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_connect_app_not_found)));
                break;
            default:
                SamsungCastEventBus.get().postSticky(
                        new SamsungCastErrorEvent(
                                context.getString(R.string.samsung_cast_error_connect_unknown)));
                break;
        }
    }

    /**
     * loop is checked before autoplay, so media with both flags is sent as a channel. For example,
     * url X with neither flag gives !/vod/X and type vod, while loop gives !/channel/X/play/true
     * and type channel.
     */
    private void loadMedia(final CastMediaInfo media, final long startPosition)
            throws Exception {
        JSONObject args = new JSONObject();
        if (media.loop) {
            args.put("url", "!/channel/" + media.url + "/play/true");
            args.put("type", "channel");
        } else if (media.autoplay) {
            args.put("url", "!/live/" + media.url + "/play/true");
            args.put("type", "live");
        } else {
            args.put("url", "!/vod/" + media.url);
            args.put("type", "vod");
        }

        // media.startPosition is sent as selectionSource only when it is 0 or more; -1 or below
        // leaves the key out. The method's own startPosition argument is passed separately below.
        int sourceId = media.startPosition;
        if (sourceId > -1) {
            args.put("selectionSource", String.valueOf(sourceId));
        }

        // Any exception from this call reaches the caller, startCast or restartPlayback, which
        // clears currentMedia.
        k.g().h().a(-1, startPosition, args);
    }
}
