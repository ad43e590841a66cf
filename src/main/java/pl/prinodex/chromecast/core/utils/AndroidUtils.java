/*
 * Reports whether the device is in television UI mode by asking the system UI mode service for its
 * current mode type.
 */
package pl.prinodex.chromecast.core.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class AndroidUtils {

    public static boolean isTelevision(Context context) {
        // A null context gives false instead of failing the service lookup.
        if(context == null)
            return false;

        UiModeManager uiModeManager =
                (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

}
