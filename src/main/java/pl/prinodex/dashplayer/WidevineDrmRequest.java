/*
 * Holds a Widevine license request: the DRM scheme UUID, the raw key request bytes and the license
 * URL, set by the constructor and read through getters.
 */
package pl.prinodex.dashplayer;

import java.util.UUID;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;

public class WidevineDrmRequest extends DrmRequest {
    private UUID uuid;
    private byte[] keyRequest;
    private String licenseUrl;

    public WidevineDrmRequest(UUID uuid, byte[] keyRequest, String licenseUrl) {
        this.uuid = uuid;
        this.keyRequest = keyRequest;
        this.licenseUrl = licenseUrl;
    }

    /**
     * The array is returned as stored, so callers share it with this request.
     */
    public byte[] getKeyRequest() {
        return keyRequest;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public UUID getUuid() {
        return uuid;
    }
}
