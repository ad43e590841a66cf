/*
 * Static helpers that report display dimensions in pixels and whether an activity is in
 * multi-window mode. getScreenHeight and getScreenWidth both read getScreenSize, which uses the
 * resource display metrics. getRealDisplaySize and getDisplaySize instead ask the window manager's
 * default display: the real size includes system decorations, and getSize leaves them out.
 */
package pl.prinodex.iplagui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.support.annotation.NonNull;

public class PlayerSizeUtils {
    /**
     * Fills the point through Display.getRealSize, so the result covers the whole physical
     * display, status and navigation bars included.
     */
    public static Point getRealDisplaySize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }


    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Every branch returns getScreenSize(context).y, so the result is the same for an activity in
     * or out of multi-window mode and for a non-activity context.
     */
    public static int getScreenHeight(Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (isInMultiWindow(activity)) {
                return getScreenSize(context).y;
            } else {
                return getScreenSize(context).y;
            }
        } else {
            return getScreenSize(context).y;
        }
    }

    public static int getScreenWidth(Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (isInMultiWindow(activity)) {
                return getScreenSize(context).x;
            } else {
                return getScreenSize(context).x;
            }
        } else {
            return getScreenSize(context).x;
        }
    }


    /**
     * Get the size of the display, in pixels.
     *
     * @return A size object with the width and height variables set.
     */
    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);

        return size;
    }


    /**
     * Returns false for a null activity and on API levels below 24, where
     * Activity.isInMultiWindowMode is not available.
     */
    public static boolean isInMultiWindow(@NonNull Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 24) {
            return activity.isInMultiWindowMode();

        } else {
            return false;
        }
    }

    public static void init() {
    }

}
