/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import com.google.android.exoplayer2.upstream.DataSource;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public static void closeQuietly(DataSource dataSource) {
        try {
            if (dataSource != null) dataSource.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /** The player's user agent for this app (forked API: one argument). */
    public static String getUserAgent(Context context) {
        String name = context != null ? context.getPackageName() : "app";
        return name + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.8";
    }

    public static Point getPhysicalDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
