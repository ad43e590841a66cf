/*
 * Reads a home-screen widget's size from the AppWidgetManager options bundle, choosing the min or
 * max bound for each axis according to the current screen orientation. Missing options or any
 * exception give a size of 0 by 0, so callers always get an object.
 */
package pl.quadetec.ipla.Widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class WidgetSize {

    private static final String TAG = "WidgetSize";

    private int height = 0;
    private int width = 0;
    private boolean landscape = false;

    private WidgetSize(int width, int height, boolean landscape) {
        this.width = width;
        this.height = height;
        this.landscape = landscape;
    }

    private WidgetSize() {
        this(0, 0, false);
    }

    @NonNull
    public static WidgetSize forWidget(Context context, int widgetId) {
        try {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            Bundle options = widgetManager.getAppWidgetOptions(widgetId);
            return fromOptions(options);
        } catch (Exception e) {
            return new WidgetSize();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return new StringBuilder().
                append("width: ").
                append(width).
                append(" height: ").
                append(height).
                toString();
    }

    private static WidgetSize fromOptions(Bundle bundle) {
        if (bundle == null) {
            return new WidgetSize();
        }

        // getInt returns 0 for absent keys, so a bundle without size options also gives 0 by 0.
        int minWidth  = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxWidth  = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        boolean landscape = ScreenUtils.isLandscape();
        boolean portrait = !landscape;

        // Portrait takes the max height and the min width; landscape takes the min height and the
        // max width. With min 100x80 and max 150x120, portrait gives 100 wide by 120 high, and
        // landscape gives 150 wide by 80 high.
        int height = portrait ? maxHeight : minHeight;
        int width  = portrait ? minWidth : maxWidth;
        DebugLog.verbose(TAG, "min - width: " + minWidth + " height: " + minHeight);
        DebugLog.verbose(TAG, "max - width: " + maxWidth + " height: " + maxHeight);

        DebugLog.verbose(TAG, "calculated size: w: " + width + " h: " + height + "portrait: " + portrait);

        // The stored flag ends up equal to ScreenUtils.isLandscape().
        return new WidgetSize(width, height, portrait ? false : true);
    }
}
