package pl.prinodex.flexigui.utils;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class Measures {

  public static int dpToPx(int dp) {
    return ScreenUtils.dpToPx(dp);
  }

  /**
   * The value kept between min and max (both included).
   */
  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }
}
