/*
 * Computes the pixel size of the video area from the activity's real display size and orientation.
 */
package pl.prinodex.iplacast.GUI;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;

class ScreenSizeUtils {

    static int[] getVideoSize(Activity activity) {
        int width = getRealScreenSize(activity)[0];
        // Landscape uses the system display height; portrait keeps 16:9, e.g. width 1080 gives
        // 1080*9/16 = 607 after integer division.
        int height = isLandscape(activity) ? getScreenHeight() : width * 9 / 16;
        return new int[]{width, height};
    }

    private static boolean isLandscape(Context context) {
        // A null context counts as portrait.
        if (context == null) {
            return false;
        }

        return context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static int[] getRealScreenSize(Context ctx) {
        int x = 0, y = 0;
        Point realSize = new Point();
        try {
            ((Activity) ctx).getWindowManager().getDefaultDisplay().getRealSize(realSize);
            x = realSize.x;
            y = realSize.y;
        } catch (NoSuchMethodError e) {
            Log.i("error", "it can't work");
        }
        return new int[]{x, y};
    }
}
