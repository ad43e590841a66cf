/*
 * Reads display and configuration facts for layout: screen and available sizes, orientation,
 * multi-window state, a tablet flag from resources, and the real display size. Available sizes
 * start from the system display metrics and switch to the default display's size only on Android N
 * and later in multi-window mode. A null activity keeps the system metrics.
 */
package pl.prinodex.flexigui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import pl.prinodex.flexigui.R;

public class Screen {

  public static int getAvailableHeight(Activity activity) {
    // Resources.getSystem() gives the system-wide metrics, not the activity's, so this is the full
    // screen height.
    int availableHeight = getScreenHeight();

      if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (activity.isInMultiWindowMode()) {
              WindowManager display = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
              Point displaySize = new Point();
              display.getDefaultDisplay().getSize(displaySize);
              availableHeight = displaySize.y;
          }
      }

    return availableHeight;
  }

  public static boolean isLandscape(Context context) {
    // A null context counts as not landscape, and any orientation other than landscape also gives
    // false.
    if (context == null) return false;
    return context.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
  }

    /**
     * The lint API warning is suppressed because the SDK check below guards the call; older
     * versions and a null activity report false.
     */
    @SuppressLint("NewApi")
    public static boolean isInMultiWindowMode(Activity context) {
        boolean isInMulti = false;

        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isInMulti = context.isInMultiWindowMode();
            }
        }

        return isInMulti;
    }

  public static int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

    public static int getAvailableWidth(Activity activity) {
        int availableWidth = getScreenWidth();

        // Same rule as getAvailableHeight, using the x size.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity.isInMultiWindowMode()) {
                WindowManager display = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
                Point displaySize = new Point();
                display.getDefaultDisplay().getSize(displaySize);
                availableWidth = displaySize.x;
            }
        }

        return availableWidth;
    }

  public static boolean isTablet(Context context) {
    // Read from a boolean resource rather than measured; a null context throws
    // NullPointerException.
    return context.getResources().getBoolean(R.bool.isTablet);
  }

  /*
   * Returns the full display size in pixels as {width, height}.
   */
  @SuppressWarnings("deprecation")
  public static int[] getRealDisplaySize(Context context) {
    // These stay 0 if the display methods are missing at run time, so callers then get {0, 0}.
    int mWidthPixels = 0, mHeightPixels = 0;
    // Only NoSuchMethodError is caught; a context that is not an Activity fails the cast with an
    // uncaught ClassCastException.
    try {
      Point realSize = new Point();
      // getRealSize, available from API 17, includes system decorations; older versions fall back
      // to getSize.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(realSize);
      } else {
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(realSize);
      }
      mWidthPixels = realSize.x;
      mHeightPixels = realSize.y;
    } catch (NoSuchMethodError e) {
      Log.i("error", "it can't work");
    }

    return new int[]{mWidthPixels, mHeightPixels};
  }

}
