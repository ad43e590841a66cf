// Stand-in for the support-tv-provider library (com.android.support:support-tv-provider), which Maven Central
// does not serve here. Real class and member names; the work is done with the platform TvContract.
package android.support.media.tv;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.OutputStream;

/** Stores the logo of a channel in the TV provider. */
public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        if (logo == null)
            return false;
        try (OutputStream os = context.getContentResolver().openOutputStream(TvContractCompat.buildChannelLogoUri(channelId))) {
            if (os == null)
                return false;
            logo.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
