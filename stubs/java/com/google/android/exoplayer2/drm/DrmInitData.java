/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.drm;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The protection data of a stream: one SchemeData per DRM scheme. */
public final class DrmInitData {
    private final SchemeData[] schemeDatas;
    public final int schemeDataCount;

    public DrmInitData(List<SchemeData> schemeDatas) {
        this.schemeDatas = schemeDatas.toArray(new SchemeData[0]);
        this.schemeDataCount = this.schemeDatas.length;
    }

    public SchemeData get(int index) {
        return schemeDatas[index];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrmInitData && Arrays.equals(schemeDatas, ((DrmInitData) o).schemeDatas);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(schemeDatas);
    }

    public static final class SchemeData {
        private final UUID uuid;
        /** The ContentProtection schemeIdUri it was read from (forked API). */
        public final String schemeIdUri;
        /** Licence server named by the manifest, or null (forked API). */
        public final String licenseServerUrl;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String schemeIdUri, String licenseServerUrl, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.schemeIdUri = schemeIdUri;
            this.licenseServerUrl = licenseServerUrl;
            this.mimeType = mimeType;
            this.data = data;
        }

        public boolean matches(UUID schemeUuid) {
            return uuid != null && uuid.equals(schemeUuid);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SchemeData)) return false;
            SchemeData other = (SchemeData) o;
            return (uuid == null ? other.uuid == null : uuid.equals(other.uuid)) && Arrays.equals(data, other.data);
        }

        @Override
        public int hashCode() {
            return 31 * (uuid != null ? uuid.hashCode() : 0) + Arrays.hashCode(data);
        }
    }
}
