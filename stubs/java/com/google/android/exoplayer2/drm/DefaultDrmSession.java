/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.UUID;

/**
 * One licence request for one DrmInitData: on a worker thread the device's key request goes to
 * the MediaDrmCallback, and the response is handed back to the device. The outcome is posted to
 * the session's looper (state, listeners).
 */
public class DefaultDrmSession<T> implements DrmSession<T> {

    /** Told when an offline licence was obtained or refused (forked API). */
    public interface KeyObtainListener {
        void onKeysObtained(String keySetId, DrmSession session);

        void onKeyError(Exception e, DrmSession session);
    }

    interface Outcome {
        void onKeysLoaded(DefaultDrmSession<?> session);

        void onError(DefaultDrmSession<?> session, Exception e);
    }

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final DrmInitData.SchemeData schemeData;
    private final int keyType;
    private final Handler handler;
    private final Outcome outcome;
    private volatile int state = STATE_OPENING;
    private DrmSessionException error;
    private byte[] offlineLicenseKeySetId;

    DefaultDrmSession(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback, DrmInitData.SchemeData schemeData,
                      int keyType, Looper looper, Outcome outcome) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.schemeData = schemeData;
        this.keyType = keyType;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.outcome = outcome;
        // The key request starts on a new thread as soon as the session is built; the library
        // first opens a MediaDrm session and uses its id as the request scope, which this stub
        // leaves null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestKeys();
            }
        }, "DrmSession").start();
    }

    private void requestKeys() {
        try {
            if (callback == null) {
                throw new IllegalStateException("no licence callback");
            }
            if (mediaDrm instanceof FrameworkMediaDrm && schemeData != null) {
                ((FrameworkMediaDrm) mediaDrm).setLicenseServerUrl(schemeData.licenseServerUrl);
            }
            ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(null, schemeData != null ? schemeData.data : null,
                    schemeData != null ? schemeData.mimeType : null, keyType);
            final byte[] response = callback.executeKeyRequest(uuid, request);
            final byte[] keySetId = mediaDrm.provideKeyResponse(null, response);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_RELEASED) return;
                    offlineLicenseKeySetId = keyType == ExoMediaDrm.KEY_TYPE_OFFLINE ? keySetId : null;
                    state = STATE_OPENED_WITH_KEYS;
                    outcome.onKeysLoaded(DefaultDrmSession.this);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_RELEASED) return;
                    error = new DrmSessionException(e);
                    state = STATE_ERROR;
                    outcome.onError(DefaultDrmSession.this, e);
                }
            });
        }
    }

    String getOfflineKeySetIdString() {
        return offlineLicenseKeySetId != null ? Base64.encodeToString(offlineLicenseKeySetId, Base64.NO_WRAP) : null;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public DrmSessionException getError() {
        return state == STATE_ERROR ? error : null;
    }

    @Override
    public byte[] getOfflineLicenseKeySetId() {
        return offlineLicenseKeySetId;
    }

    /**
     * This stub always returns true at once; the library counts acquisitions and returns true only
     * when the last reference is released.
     */
    public boolean release() {
        state = STATE_RELEASED;
        return true;
    }
}
