/*
 * Process-wide cast connection manager, created once by initialize, that drives a chain of steps.
 * Route discovery reports a selected device, which subscribes to session events; a started session
 * builds and connects a Google API client; the client's onConnected attaches the session to the
 * player and sets CASTING_READY. Framework cast state changes are mapped, together with whether
 * the client is connected, into ChromecastState and pushed to state listeners only when the value
 * changes. A failed session start or an ended session tears down in order: player detach, client
 * disconnect, then session cleanup.
 */
package pl.prinodex.chromecast.presentation.common.manager;

import android.content.Context;
import android.os.Bundle;

import b.a.G;
import b.a.H;
import b.x.b.j_2;
import b.x.b.k_2;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import pl.prinodex.chromecast.R;
import pl.prinodex.chromecast.core.applicationInfo.ChromecastApplicationInfo;
import pl.prinodex.chromecast.domain.mapper.ChromecastStateMapper;
import pl.prinodex.chromecast.presentation.common.enums.ChromecastState;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastManagerListeners;
import pl.prinodex.chromecast.presentation.common.listeners.MediaRouterCallback;
import pl.prinodex.chromecast.presentation.common.model.ChromecastDevice;
import pl.prinodex.chromecast.presentation.common.model.ChromecastError;
import pl.prinodex.chromecast.presentation.common.player.ChromecastPlayer;

import s.a.c_2;

public class ChromecastManager implements MediaRouterCallback.OnDeviceSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CastStateListener, SessionManagerListener<CastSession> {

    /**
     * Singleton set once by initialize; it stays null if the cast context could not be created.
     */
    public static ChromecastManager instance;
    public static boolean unavailable;

    public CastContext castContext;
    public GoogleApiClient apiClient;
    public ChromecastPlayer player;
    public ChromecastState state = ChromecastState.NOT_CONNECTED;
    /**
     * Pending error; EMPTY means nothing is waiting to be delivered.
     */
    public ChromecastError error = ChromecastError.EMPTY;
    public ChromecastDevice device;
    public CastSession session;

    /**
     * Plain lists with no duplicate check: adding the same listener twice makes it receive each
     * event twice, and remove drops only one entry.
     */
    public ArrayList<ChromecastManagerListeners.ChromecastStateListener> stateListeners = new ArrayList<>();
    public ArrayList<ChromecastManagerListeners.ChromecastErrorListener> errorListeners = new ArrayList<>();

    /**
     * Any exception from configuring the app info or obtaining the shared cast context is
     * swallowed and leaves castContext null, so a failure shows only as unavailable being true.
     */
    public static CastContext createCastContext(Context applicationContext, String chromecastAppId, String customNamespace) {
        CastContext castContext = null;
        try {
            ChromecastApplicationInfo.configure(chromecastAppId, customNamespace);
            castContext = CastContext.getSharedInstance(applicationContext);
        } catch (Exception ignored) {
            /* do nothing */
        }
        unavailable = castContext == null;
        return castContext;
    }

    public static synchronized void initialize(@G Context applicationContext, String chromecastAppId, String customNamespace) {
        // A second call does nothing, even with different ids, because the first manager is kept.
        if (instance != null)
            return;

        CastContext castContext = createCastContext(applicationContext, chromecastAppId, customNamespace);
        if (castContext != null)
            instance = new ChromecastManager(applicationContext, castContext);
    }

    public static synchronized boolean isUnavailable() {
        return unavailable;
    }

    public ChromecastManager(Context applicationContext, CastContext castContext) {
        c_2.a("ChromecastManager constructor");
        this.castContext = castContext;
        // Registering here lets onCastStateChanged update the state for the manager's whole
        // lifetime.
        this.castContext.addCastStateListener(this);
        player = new ChromecastPlayer(applicationContext);
        // The player must already exist, because route discovery takes its context from the
        // player.
        startRouteDiscovery();
    }

    /**
     * Builds a selector from the cast control category of the configured app id and registers a
     * MediaRouterCallback with this manager as the device listener, so a chosen route arrives in
     * onDeviceSelected.
     */
    private void startRouteDiscovery() {
        j_2 selector = new j_2.a_2()
                .a(CastMediaControlIntent.categoryForCast(ChromecastApplicationInfo.getChromecastAppId()))
                .a();
        k_2.a(player.getContext()).a(selector, new MediaRouterCallback(this));
    }

    /**
     * Unsubscribes from session events, so session callbacks return only after a new device
     * selection, and then clears the session reference.
     */
    private void disconnectSession() {
        c_2.a("disconnect");
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(this, CastSession.class);
        }
        if (device != null) {
            device.router.a(0);
        }

        session = null;
    }

    private void disconnectClient() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        // Set to null in every case, so isClientConnected reports false afterwards and
        // onCastStateChanged maps accordingly.
        apiClient = null;
    }

    /**
     * Precondition: device must already be set by onDeviceSelected, because the CastDevice is read
     * from the selected route's bundle. The client reports back through onConnected or
     * onConnectionFailed.
     */
    private void connectClient() {
        Cast.CastOptions.Builder builder = Cast.CastOptions.builder(
                CastDevice.getFromBundle(device.routeInfo.g()),
                new Cast.Listener());
        apiClient = new GoogleApiClient.Builder(player.getContext())
                .addApi(Cast.API, builder.build())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        apiClient.connect();
    }

    @H
    public static synchronized ChromecastManager getInstance() {
        return instance;
    }

    public ChromecastPlayer getChromecastPlayer() {
        return player;
    }

    public ChromecastState getChromecastState() {
        return state;
    }

    public void removeStateListener(ChromecastManagerListeners.ChromecastStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addStateListener(ChromecastManagerListeners.ChromecastStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Delivers the current state immediately, so a late subscriber does not wait for the next
     * change.
     */
    public void addStateListenerAndNotify(ChromecastManagerListeners.ChromecastStateListener listener) {
        stateListeners.add(listener);
        listener.onStateChanged(state);
    }

    public void removeErrorListener(ChromecastManagerListeners.ChromecastErrorListener listener) {
        errorListeners.remove(listener);
    }

    private void resetError() {
        error = ChromecastError.EMPTY;
    }

    /**
     * A stored error reaches only this new listener and is then cleared, so later subscribers do
     * not see it again.
     */
    public void addErrorListenerAndNotify(ChromecastManagerListeners.ChromecastErrorListener listener) {
        this.errorListeners.add(listener);
        if (error.isEmpty()) {
            return;
        }
        listener.onError(error);
        resetError();
    }

    public boolean isActive() {
        return (state == ChromecastState.CONNECTING) ||
                (state == ChromecastState.CONNECTED) ||
                (state == ChromecastState.CASTING_READY);
    }

    //region MediaRouterCallback.OnDeviceSelectedListener
    @Override
    public void onDeviceSelected(ChromecastDevice device) {
        c_2.a("onDeviceSelected");
        // Stores the device for connectClient and only now subscribes to session events, so
        // sessions are tracked only after a route has been chosen.
        this.device = device;
        this.device.routeInfo.C();
        castContext.getSessionManager().addSessionManagerListener(this, CastSession.class);
    }
    //endregion

    //region ConnectionCallbacks
    @Override
    public void onConnected(@H Bundle bundle) {
        c_2.a("onConnected");
        // Attaches the session saved by onSessionStarting or onSessionStarted; the change to
        // CASTING_READY comes after the attach.
        player.attachSession(session);
        updateState(ChromecastState.CASTING_READY);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        c_2.a("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@G ConnectionResult result) {
        c_2.a("onConnectionFailed");
        // The error text comes from app resources through the player's context, and the error is
        // kept until a listener receives it.
        this.reportError(ChromecastError.fromMessage(player.getContext().getResources().getString(R.string.connection_error)));
    }
    //endregion

    //region SessionManagerListener, CastStateListener

    @Override
    public void onSessionStarting(CastSession session) {
        c_2.a("SESSION: - onSessionStarting");
        this.session = session;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        c_2.a("SESSION: - onSessionStarted");
        this.session = session;
        // The session is stored before connectClient so that onConnected can hand it to the
        // player.
        connectClient();
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        // Same teardown order as onSessionEnded: detach the player first, then drop the client,
        // then remove the session registration.
        c_2.a("SESSION: - onSessionStartFailed");
        player.detachSession();
        disconnectClient();
        disconnectSession();
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        c_2.a("SESSION: - onSessionResuming");
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        c_2.a("SESSION: - onSessionResumed");
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        c_2.a("SESSION: - onSessionResumeFailed");
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        c_2.a("SESSION: - onSessionSuspended");
    }

    @Override
    public void onSessionEnding(CastSession session) {
        c_2.a("SESSION: - onSessionEnding");
        player.detachSession();
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        c_2.a("SESSION: - onSessionEnded");
        player.detachSession();
        disconnectClient();
        disconnectSession();
    }

    @Override
    public void onCastStateChanged(int status) {
        c_2.a("CastStateChanged: %s", status);
        // The mapper receives both the framework status and whether the client is connected, so
        // the same status can map to different states; updateState drops repeated results.
        boolean connected = this.isClientConnected();
        ChromecastState state = ChromecastStateMapper.map(status, connected);
        updateState(state);
    }

    private boolean isClientConnected() {
        return apiClient != null && apiClient.isConnected();
    }
    //endregion

    private void reportError(ChromecastError error) {
        if (error.isEmpty())
            return;
        this.error = error;
        if (notifyErrorListeners(error)) {
            resetError();
        }
    }

    /**
     * Returns true when the list held at least one listener, that is, when someone received the
     * error.
     */
    private boolean notifyErrorListeners(ChromecastError error) {
        boolean result = false;
        for (ChromecastManagerListeners.ChromecastErrorListener listener : errorListeners) {
            listener.onError(error);
            result = true;
        }
        return result;
    }

    private void updateState(ChromecastState state) {
        // Equal states are skipped, so listeners see only real transitions; for example, two
        // CONNECTED results in a row notify once.
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (ChromecastManagerListeners.ChromecastStateListener stateListener : stateListeners) {
            stateListener.onStateChanged(state);
        }
    }
}
