// Stand-in for the support-tv-provider library (com.android.support:support-tv-provider), which Maven Central
// does not serve here. Real class and member names; the work is done with the platform TvContract.
package android.support.media.tv;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

/** Uris and helpers of the TV provider (channels and preview programs). */
public final class TvContractCompat {
    public static final String AUTHORITY = "android.media.tv";

    private TvContractCompat() {
    }

    public static String buildInputId(ComponentName name) {
        return name.flattenToShortString();
    }

    public static Uri buildChannelUri(long channelId) {
        return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId);
    }

    public static Uri buildChannelLogoUri(long channelId) {
        return Uri.withAppendedPath(buildChannelUri(channelId), "logo");
    }

    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, previewProgramId);
    }

    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return PreviewPrograms.CONTENT_URI.buildUpon()
                .appendQueryParameter("channel", String.valueOf(channelId)).build();
    }

    public static void requestChannelBrowsable(Context context, long channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            TvContract.requestChannelBrowsable(context, channelId);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channel");
        public static final String TYPE_PREVIEW = "TYPE_PREVIEW";

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/preview_program");

        private PreviewPrograms() {
        }
    }
}
