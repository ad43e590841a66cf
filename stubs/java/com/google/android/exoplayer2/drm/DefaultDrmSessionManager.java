/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/** Opens a DefaultDrmSession for the stream's init data of its scheme and reports the outcome. */
public class DefaultDrmSessionManager<T> {

    public interface EventListener {
        void onDrmKeysLoaded();

        void onDrmSessionManagerError(Exception e);

        void onDrmKeysRestored();

        void onDrmKeysRemoved();
    }

    public static final int MODE_PLAYBACK = 0;
    public static final int MODE_DOWNLOAD = 2;

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private int mode = MODE_PLAYBACK;
    private boolean keysRequired = true;

    /**
     * optionalKeyRequestParameters, multiSession and initialDrmRequestRetryCount are ignored in
     * this stub, unlike the library, which uses them for key requests.
     */
    public DefaultDrmSessionManager(Context context, UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                    EventListener eventListener, boolean multiSession, int initialDrmRequestRetryCount) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Whether clear samples wait for keys (forked API). */
    public void setKeysRequired(boolean keysRequired) {
        this.keysRequired = keysRequired;
    }

    /**
     * The key set id is ignored, so a stored offline licence is never restored, and
     * onDrmKeysRestored and onDrmKeysRemoved are never called; the library uses that id to restore
     * or release offline keys.
     */
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
    }

    public UUID getUuid() {
        return uuid;
    }

    private DrmInitData.SchemeData schemeDataFor(DrmInitData drmInitData) {
        for (int i = 0; drmInitData != null && i < drmInitData.schemeDataCount; i++) {
            if (drmInitData.get(i).matches(uuid)) return drmInitData.get(i);
        }
        return null;
    }

    public DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        return open(playbackLooper, drmInitData, mode == MODE_DOWNLOAD, null, null);
    }

    /** Opens a session that reports to the player as well (used by SimpleExoPlayer). */
    DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData, final DefaultDrmSession.KeyObtainListener playerListener) {
        return open(playbackLooper, drmInitData, mode == MODE_DOWNLOAD, null, playerListener);
    }

    /** Opens a session for an offline (download) or streaming licence and tells keyObtainListener (forked API). */
    public DrmSession<T> acquireSession(Looper looper, DrmInitData drmInitData, boolean offline,
                                        DefaultDrmSession.KeyObtainListener keyObtainListener) {
        return open(looper, drmInitData, offline, keyObtainListener, null);
    }

    private DrmSession<T> open(Looper looper, DrmInitData drmInitData, boolean offline,
                               final DefaultDrmSession.KeyObtainListener keyObtainListener,
                               final DefaultDrmSession.KeyObtainListener playerListener) {
        // Every call opens a new session, while the library reuses one session when multiSession
        // is false.
        return new DefaultDrmSession<T>(uuid, mediaDrm, callback, schemeDataFor(drmInitData),
                offline ? ExoMediaDrm.KEY_TYPE_OFFLINE : ExoMediaDrm.KEY_TYPE_STREAMING, looper,
                new DefaultDrmSession.Outcome() {
                    @Override
                    public void onKeysLoaded(DefaultDrmSession<?> session) {
                        if (eventListener != null) post(new Runnable() {
                            @Override
                            public void run() {
                                eventListener.onDrmKeysLoaded();
                            }
                        });
                        if (keyObtainListener != null) keyObtainListener.onKeysObtained(session.getOfflineKeySetIdString(), session);
                        if (playerListener != null) playerListener.onKeysObtained(session.getOfflineKeySetIdString(), session);
                    }

                    @Override
                    public void onError(DefaultDrmSession<?> session, final Exception e) {
                        if (eventListener != null) post(new Runnable() {
                            @Override
                            public void run() {
                                eventListener.onDrmSessionManagerError(e);
                            }
                        });
                        if (keyObtainListener != null) keyObtainListener.onKeyError(e, session);
                        if (playerListener != null) playerListener.onKeyError(e, session);
                    }
                });
    }

    private void post(Runnable runnable) {
        if (eventHandler != null) eventHandler.post(runnable);
        else runnable.run();
    }

    public void releaseSession(DrmSession<T> session) {
        if (session instanceof DefaultDrmSession) ((DefaultDrmSession<T>) session).release();
    }
}
