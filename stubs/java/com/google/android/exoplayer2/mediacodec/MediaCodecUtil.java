/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }

    private MediaCodecUtil() {
    }

    /** The device's decoders for the MIME type, as MediaCodecList lists them. */
    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure) throws DecoderQueryException {
        List<MediaCodecInfo> result = new ArrayList<MediaCodecInfo>();
        try {
            for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        result.add(new MediaCodecInfo(info.getName(), secure));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return result;
    }
}
