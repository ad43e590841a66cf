/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
    int KEY_TYPE_STREAMING = 1;
    int KEY_TYPE_OFFLINE = 2;

    final class KeyRequest {
        private final byte[] data;
        private final String defaultUrl;

        public KeyRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    /**
     * Takes no optional parameters, unlike the library's getKeyRequest, which also takes a HashMap
     * of key request parameters.
     */
    KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType) throws Exception;

    byte[] provideKeyResponse(byte[] scope, byte[] response) throws Exception;
}
