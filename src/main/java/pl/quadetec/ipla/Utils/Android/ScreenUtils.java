/*
 * Static helpers for screen geometry, device class, keyboard display, window flags, display
 * cutouts and music volume. Most size queries read display metrics from IplaProcess resources. The
 * Activity-based ones query the window manager instead, and switch to the app-window size when the
 * activity is in multi-window mode. Device class is detected lazily on first use and cached in
 * deviceType for the rest of the process. The keyboard helpers do no work directly: they post a
 * task to a Handler on the calling thread, so that thread needs a Looper.
 */
package pl.quadetec.ipla.Utils.Android;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.exoplayer2.util.Util;

import java.lang.reflect.Method;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class ScreenUtils {
    private static final String TAG = "Search " + ScreenUtils.class.getSimpleName();

    /**
     * Sentinel meaning detectDeviceType has not run yet; the three TYPE_ values below are the only
     * ones it stores.
     */
    private static final int UNKNOWN_TYPE = -1;

    private static final int TYPE_PHONE = 0;
    private static final int TYPE_TABLET = 1;
    private static final int TYPE_TV = 2;

    /**
     * Name, resource type and package passed to getIdentifier to find the platform's navigation
     * bar height dimension.
     */
    private static final String NAVIGATION_BAR_HEIGHT_NAME = "navigation_bar_height";
    private static final String DIMEN_TYPE = "dimen";
    private static final String ANDROID_PACKAGE = "android";

    /**
     * Cached device class shared by isTablet, isTelevision and isTabletXLarge. It is written once,
     * on the first detectDeviceType call, and is not recomputed after configuration changes.
     */
    private static int deviceType = UNKNOWN_TYPE;

    /**
     * Root view height minus visible frame height. For example, a 1920 px root with a visible
     * frame from 63 to 1000 gives 1920 - 937 = 983. Any other area outside the visible frame
     * counts too. A null view gives 0.
     */
    public static int getKeyboardHeight(View view) {

        if (view == null)
            return 0;

        Rect r = new Rect();
        //r will be populated with the coordinates of the view area that is still visible.
        view.getWindowVisibleDisplayFrame(r);

        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        return heightDiff;
    }

    /**
     * Posts a HideKeyboardTask to a Handler bound to the calling thread's Looper, so it runs after
     * messages already queued. Calling from a thread without a Looper throws.
     */
    public static void postViewUpdate(View v) {
        Handler handler = new Handler();
        HideKeyboardTask runnable = new HideKeyboardTask(v);
        handler.post(runnable);
    }

    /**
     * Uses the app resources' display metrics, unlike getRealScreenSize, which asks the Display
     * for its real size.
     */
    public static int getScreenHeight() {
        return IplaProcess.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return IplaProcess.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * In multi-window mode returns getRealHeight, which on that path is the window's size;
     * otherwise returns the metrics height.
     */
    public static int getDisplayHeight(Activity context) {

        if (isInMultiWindow(context)) {
            return getRealHeight(context);
        } else {
            return getScreenHeight();
        }
    }

    public static int getDisplayWidth(Activity context) {

        if (isInMultiWindow(context)) {
            return getRealWidth(context);
        } else {
            return getScreenWidth();
        }
    }

    /**
     * Detection stops at the first match, so a TV is never reported as a tablet.
     */
    public static boolean isTablet() {

        detectDeviceType();

        if (deviceType == TYPE_TABLET)
            return true;

        return false;
    }

    /**
     * Asks UiModeManager for the current mode type; a null context counts as not a TV.
     */
    private static boolean isTelevisionMode(Context context) {
        boolean isTelevision = false;

        if (context == null) {
            return false;
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTelevision = true;
        }
        return isTelevision;
    }

    public static boolean isTelevision() {

        detectDeviceType();

        if (deviceType == TYPE_TV)
            return true;

        return false;
    }

    /**
     * Checks TV mode first, then the device_is_tablet resource, and otherwise defaults to phone;
     * any exception during either check also settles on phone. The result sticks because nothing
     * runs once deviceType is set.
     */
    private static void detectDeviceType() {
        if (deviceType == UNKNOWN_TYPE) {
            try {
                if (isTelevisionMode(IplaProcess.getAppContext())) {
                    deviceType = TYPE_TV;
                } else if (IplaProcess.getAppContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                    deviceType = TYPE_TABLET;
                } else {
                    deviceType = TYPE_PHONE;
                }
            } catch (Exception ex) {
                deviceType = TYPE_PHONE;
            }
        }
    }

    private static int getNavigationBarResId(Activity context) {
        return context.getResources().getIdentifier(NAVIGATION_BAR_HEIGHT_NAME, DIMEN_TYPE, ANDROID_PACKAGE);
    }

    /**
     * Divides by the system density and rounds: 100 px at density 2.625 is 38.1, so 38. Uses
     * Resources.getSystem() rather than app resources.
     */
    public static int pxToDp(int px) {

        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Width from Display.getSize; unlike getWindowHeight, exceptions are not caught.
     */
    public static int getWindowWidth(@NonNull Activity activity) {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        return size.x;
    }

    /**
     * Posts a ShowKeyboardTask for the field, with the same Looper requirement as postViewUpdate.
     */
    public static void postEditTextUpdate(EditText et) {
        Handler handler = new Handler();
        ShowKeyboardTask runnable = new ShowKeyboardTask(et);
        handler.post(runnable);
    }

    /**
     * getRealScreenSize runs on every call, even when the multi-window branch (API 24 and later)
     * replaces its result with the Display.getSize width.
     */
    public static int getRealWidth(Activity context) {

        int result = getRealScreenSize(context)[0];

        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context.isInMultiWindowMode()) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                Point size = new Point();

                wm.getDefaultDisplay().getSize(size);

                return size.x;
            }

        }

        return result;
    }

    /**
     * Looks up the platform dimension by name and converts it to pixels; a negative id yields 0.
     */
    public static int getNavigationBarHeight(Activity context) {
        if (getNavigationBarResId(context) < 0)
            return 0;

        return context.getResources().getDimensionPixelSize(getNavigationBarResId(context));
    }

    /**
     * Only devices already detected as tablets read device_is_tablet_xlarge; phones and TVs return
     * false without reading it.
     */
    public static boolean isTabletXLarge() {
        if (!isTablet())
            return false;

        return IplaProcess.getAppContext().getResources().getBoolean(R.bool.device_is_tablet_xlarge);
    }

    /**
     * Multi-window mode exists from API 24 (N), so older devices and a null activity report false.
     */
    public static boolean isInMultiWindow(@NonNull Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return false;

        return activity.isInMultiWindowMode();
    }

    /**
     * Puts the shorter real side in width, then compares long/short against 4/3, so orientation
     * does not matter. For example, 1536x2048 gives 1.333 and returns true, while 1080x1920 gives
     * 1.78 and returns false. Needs MainActivity.getInstance() to return an activity.
     */
    public static boolean isNear4by3() {
        int heightPixelsWithStatus[] = ScreenUtils.getScreenSizeArray(MainActivity.getInstance());
        float screenHeight;
        float screenWidth;

        if (heightPixelsWithStatus[0] < heightPixelsWithStatus[1]) {
            screenWidth = heightPixelsWithStatus[0];
            screenHeight = heightPixelsWithStatus[1];
        } else {
            screenWidth = heightPixelsWithStatus[1];
            screenHeight = heightPixelsWithStatus[0];
        }

        float actual = screenHeight / screenWidth;

        return actual <= 4.0f / 3.0f;
    }

    /**
     * Reads orientation from the app configuration, not from any particular activity.
     */
    public static boolean isLandscape() {

        return ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Posts a ShowKeyboardRunnable so the keyboard is requested after messages already queued on
     * this thread; needs a Looper.
     */
    public static void showKeyboard(EditText editText) {
        Handler handler = new Handler();
        ShowKeyboardRunnable runnable = new ShowKeyboardRunnable(editText);
        handler.post(runnable);
    }

    public static int getOrientation() {
        return IplaProcess.getInstance().getResources().getConfiguration().orientation;
    }

    /**
     * Only for one manufacturer, matched case-insensitively, does this load a vendor class by
     * reflection and call its static hasNotchInScreen. A missing class or method, or any other
     * failure, is logged and gives false. The outer Throwable catch also absorbs errors such as
     * linkage failures.
     */
    public static boolean hasNotch(Context context) {

        String systemMan = Build.MANUFACTURER;
        boolean isHuawei = systemMan.equalsIgnoreCase("HUAWEI");

        if (!isHuawei) {
            return false;
        }

        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // For a static method the receiver passed to invoke is ignored.
                return (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                DebugLog.debug(TAG, "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                DebugLog.debug(TAG, "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                DebugLog.debug(TAG, "hasNotchInScreen Exception");
            }
        } catch (Throwable throwable) {
        }

        return false;
    }

    /**
     * Asks ExoPlayer's Util for the physical display size, and both sides must reach the
     * threshold: 3840x2160 gives true and 2560x1440 gives false. Errors are printed and give
     * false.
     */
    public static boolean isUhd(Context context) {
        try {
            Point resolution = Util.getPhysicalDisplaySize(context);

            return (resolution.x >= 3840 && resolution.y >= 2160);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Lays content out behind the status and navigation bars while leaving them visible, with
     * stable insets; the context must be an Activity.
     */
    public static void setLayoutFullscreen(Context context) {
        ((Activity) context).getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Real metrics include system decorations; returns {width, height} in pixels for the current
     * rotation.
     */
    public static int[] getScreenSizeArray(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Clamps the percentage to 0..100 and multiplies before dividing so integer division loses
     * less: width 1080 at 25 gives 270, at 150 gives 1080, at -5 gives 0.
     */
    public static int getWidthPercent(int percentNumer) {
        if (percentNumer >= 100) {
            return getScreenWidth();
        }
        if (percentNumer <= 0) {
            return 0;
        }

        return getScreenWidth() * percentNumer / 100;
    }

    /**
     * AutoCompleteTextView extends EditText, so this just selects the other overload.
     */
    public static void showKeyboard(AutoCompleteTextView editText) {
        showKeyboard((EditText) editText);
    }

    /**
     * Multiplies by the system density and rounds: 16 dp at density 2.625 gives 42.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Height counterpart of getRealWidth, taking the Display.getSize height in multi-window mode.
     */
    public static int getRealHeight(Activity context) {

        int result = getRealScreenSize(context)[1];

        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context.isInMultiWindowMode()) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                Point size = new Point();

                wm.getDefaultDisplay().getSize(size);

                return size.y;
            }

        }

        return result;
    }

    /**
     * The context must be an Activity because it is cast to reach its WindowManager. From API 17
     * it reads the full real size; before that, the app-area size. If the method is missing the
     * error is logged and {0, 0} is returned.
     */
    public static int[] getRealScreenSize(Context context) {

        int width = 0;
        int height = 0;
        Point size = new Point();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(size);
            } else {
                ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            }
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError e) {
            Log.i("error", "it can't work");
        }

        DebugLog.verbose("REAL_SCREEN_SIZE", "width: " + width + " height: " + height);

        int[] viewSize = {width, height};

        return viewSize;
    }

    /**
     * Sets rather than toggles. Outside multi-window it clears FLAG_LAYOUT_NO_LIMITS and sets
     * FLAG_FULLSCREEN; inside, it does the reverse. Each branch clears the other flag first so
     * both are never left set together. A null activity returns early, and any throwable is
     * swallowed.
     */
    public static void toggleFullscreen(Activity context) {

        if (context == null)
            return;

        try {
            if (!isInMultiWindow(context)) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                context.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                context.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

        } catch (Throwable t) {
        }
    }

    /**
     * Uses the app display metrics, so the user's font scale applies, and truncates instead of
     * rounding: 14 sp at scaled density 3.0 gives 42.
     */
    public static int spToPx(float sp) {
        int pix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, IplaProcess.getInstance().getResources().getDisplayMetrics());
        return pix;
    }

    /**
     * Hides both bars with SYSTEM_UI_FLAG_IMMERSIVE, so an edge swipe brings them back; the
     * context must be an Activity.
     */
    public static void setImmersive(Context context) {

        ((Activity) context).getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                // Set the content to appear under the system bars so that the
                                // content doesn't resize when the system bars hide and show.
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Returns the music stream's raw volume index in the device's own units, not a percentage.
     */
    public static int getMusicVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Scales the current index to 0..100 and truncates: max 15 and current 7 give 100/15*7 = 46.7,
     * so 46. Returns -1 if the audio service call throws.
     */
    public static int getMusicVolumePercent() {
        try {
            AudioManager audioManager = (AudioManager) IplaProcess.getInstance().getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float percent = 100f / maxVolume * currentVolume;
            return (int) percent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same reflection path as hasNotch, calling getNotchSize. Returns {0, 0} for other
     * manufacturers and on any failure; otherwise returns the vendor method's array as-is.
     */
    public static int[] getNotchSize(Context context) {

        int[] ret = new int[]{0, 0};

        String systemMan = Build.MANUFACTURER;
        boolean isHuawei = systemMan.equalsIgnoreCase("HUAWEI");

        if (!isHuawei) {
            return ret;
        }

        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                return (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                DebugLog.debug(TAG, "getNotchSize ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                DebugLog.debug(TAG, "getNotchSize NoSuchMethodException");
            } catch (Exception e) {
                DebugLog.debug(TAG, "getNotchSize Exception");
            }
        } catch (Throwable throwable) {
        }

        return ret;
    }

    /**
     * Display.getSize height, or -1 when anything throws, so callers must treat a negative result
     * as unknown.
     */
    public static int getWindowHeight(@NonNull Activity activity) {
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);

            return size.y;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Portrait gives the real pixel size {width, height}; otherwise the fixed ratio {16, 9}.
     * Callers therefore get pixels in one case and ratio units in the other.
     */
    public static int[] getAspectRatioSize(Activity activity, boolean isPortrait) {

        int height;
        int width;


        if (isPortrait) {
            height = ScreenUtils.getRealHeight(activity);
            width = ScreenUtils.getRealWidth(activity);
        } else {
            width = 16;
            height = 9;
        }


        return new int[]{width, height};
    }

}
