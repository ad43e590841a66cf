package pl.prinodex.flexigui.utils;

import android.content.res.Resources;

public class Measures {

  /**
   * Density-independent pixels to whole pixels of the device display, rounded to the nearest pixel.
   */
  public static int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  /**
   * The value kept between min and max (both included).
   */
  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }
}
