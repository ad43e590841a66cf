/*
 * Reads the Widevine security level string from MediaDrm and keeps it in a static field. On SDK
 * below 18 or on any failure it returns null, and since null is not cached, the next call tries
 * again.
 */
package pl.prinodex.dashplayer.Utils;

import android.media.MediaDrm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

public class Utils
{

    private static String securityLevel;

    public static String getWidevineSecurityLevel()
    {
        if (securityLevel != null)
        {
            return securityLevel;
        }
        if (Util.SDK_INT >= 18)
        {
            try
            {
                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                securityLevel = mediaDrm.getPropertyString("securityLevel");
                mediaDrm.release();
            }
            catch (Exception e)
            {
            }
        }
        return securityLevel;
    }
}
