/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

import android.util.Base64;

import java.util.UUID;

import com.google.android.exoplayer2.C;

/**
 * The device's content decryption module, as a plain stand-in: a key request carries the
 * stream's init data (Base64, URL-safe), and a licence response is taken as keys when it is not
 * empty; an empty or missing response is a refusal. Only Widevine is known.
 */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {
    private final UUID uuid;
    private String licenseServerUrl = "";

    private FrameworkMediaDrm(UUID uuid) {
        this.uuid = uuid;
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        if (!C.WIDEVINE_UUID.equals(uuid)) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }
        return new FrameworkMediaDrm(uuid);
    }

    void setLicenseServerUrl(String url) {
        licenseServerUrl = url != null ? url : "";
    }

    @Override
    public KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType) {
        this.keyType = keyType;
        byte[] data = Base64.encode(init != null ? init : new byte[0], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new KeyRequest(data, licenseServerUrl);
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) throws Exception {
        if (response == null || response.length == 0) {
            throw new android.media.DeniedByServerException("licence refused");
        }
        return keyType == KEY_TYPE_OFFLINE ? response : new byte[0];
    }

    int keyType = KEY_TYPE_STREAMING;
}
