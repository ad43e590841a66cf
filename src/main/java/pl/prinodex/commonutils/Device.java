/*
 * Classifies the running device as TV, tablet or phone, checking TV first so a device matching
 * both is reported as TV; a null context yields PHONE.
 */
package pl.prinodex.commonutils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class Device {


    public enum TYPE {
        PHONE, TABLET, TV
    }

    public static TYPE getDeviceType(Context context) {

        if (isTv(context)) {
            return TYPE.TV;
        }
        if (isTablet(context)) {
            return TYPE.TABLET;
        }
        return TYPE.PHONE;
    }

    public static boolean isTablet(Context context) {
        // Reads the library's boolean resource isTablet from the context's resources.
        return (context != null
                && context.getResources().getBoolean(R.bool.isTablet));
    }

    private static boolean isTv(Context context) {
        // Below API level 21 this never reports a TV.
        return context != null
                && Build.VERSION.SDK_INT >= 21
                && ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                == Configuration.UI_MODE_TYPE_TELEVISION;

    }
}
