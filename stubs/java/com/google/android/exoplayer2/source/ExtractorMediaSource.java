/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A progressive (MP4) file: reads the box structure up to the movie header for the duration and
 * the first video track header for its size. Media data is skipped, not decoded.
 */
public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    /**
     * The extractors factory, eventHandler and eventListener are ignored, so onLoadError is never
     * called; the library reports load errors to the listener.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener) throws IOException {
        // The file is read on the caller's thread before prepareSource returns, and a missing
        // movie header throws from here; the library prepares asynchronously and reports the
        // timeline to the listener later.
        DataInputStream in = new DataInputStream(new DataSourceInputStream(dataSourceFactory.createDataSource(), new DataSpec(uri)));
        long[] result = {C.TIME_UNSET, -1, -1};
        try {
            readBoxes(in, Long.MAX_VALUE, result, 0);
        } catch (EOFException e) {
            // end of file before a movie header
        } finally {
            in.close();
        }
        if (result[0] == C.TIME_UNSET) {
            throw new IOException("no movie header in " + uri);
        }
        Format format = new Format("0", "video/mp4", "video/avc", null, -1, (int) result[1], (int) result[2], -1, -1, null, null);
        listener.onSourceInfoRefreshed(this, new Timeline(result[0], false), format);
    }

    /** Walks boxes; moov and trak are containers; mvhd gives the duration, tkhd the size. */
    private static boolean readBoxes(DataInputStream in, long limit, long[] result, int depth) throws IOException {
        long read = 0;
        while (read < limit) {
            long size = in.readInt() & 0xFFFFFFFFL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            String name = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type}, "ISO-8859-1");
            long body = size == 0 ? Long.MAX_VALUE : size - header;
            if ("moov".equals(name) || "trak".equals(name)) {
                if (readBoxes(in, body, result, depth + 1) && depth == 0) return true;
            } else if ("mvhd".equals(name)) {
                int version = in.readUnsignedByte();
                skip(in, 3);
                long timescale, duration;
                if (version == 1) {
                    skip(in, 16);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readLong();
                    skip(in, body - 4 - 16 - 4 - 8);
                } else {
                    skip(in, 8);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readInt() & 0xFFFFFFFFL;
                    skip(in, body - 4 - 8 - 4 - 4);
                }
                result[0] = timescale > 0 ? duration * 1000 / timescale : C.TIME_UNSET;
            } else if ("tkhd".equals(name)) {
                byte[] box = new byte[(int) body];
                in.readFully(box);
                int w = ((box[box.length - 8] & 0xFF) << 8) | (box[box.length - 7] & 0xFF);
                int h = ((box[box.length - 4] & 0xFF) << 8) | (box[box.length - 3] & 0xFF);
                if (w > 0 && h > 0 && result[1] <= 0) {
                    result[1] = w;
                    result[2] = h;
                }
            } else {
                skip(in, body);
            }
            read += size;
            if (depth == 0 && result[0] != C.TIME_UNSET && result[1] > 0) return true;
        }
        return false;
    }

    private static void skip(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(Math.min(n, 1 << 20));
            if (s <= 0) {
                if (in.read() < 0) throw new EOFException();
                s = 1;
            }
            n -= s;
        }
    }

    @Override
    public void releaseSource() {
    }
}
