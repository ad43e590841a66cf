/*
 * Acts as the Android app widget provider for the navigation widget. It renders each instance from
 * its stored config and clears that config when instances are deleted. It also reports through
 * IplaWidgetPrismUtils whether a navigation widget is present: onEnabled runs when the first
 * instance is placed and onDisabled when the last one goes.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Widgets.IplaWidgetPrismUtils;

public class IplaNavigationWidget extends AppWidgetProvider {
    private static final String TAG = "IplaNavigationWidget";

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            // Removes each deleted instance's saved options by writing null under its key.
            IplaNavigationWidgetConfig.Helper.delete(id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        IplaWidgetPrismUtils.recordNavigationAdded(false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        IplaWidgetPrismUtils.recordNavigationAdded(true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id);
        }
    }

    /**
     * Static so the configure activity can redraw one instance after saving; the loaded config
     * falls back to defaults when none is stored.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        IplaNavigationWidgetConfig config = IplaNavigationWidgetConfig.Helper.load(appWidgetId);
        IplaNavigationWidgetRemoteViews views = new IplaNavigationWidgetRemoteViews(context, appWidgetId, config);
        // A null manager skips the push; host errors are logged and swallowed so one instance
        // cannot stop the loop in onUpdate.
        if (appWidgetManager != null) {
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch(Exception e) {
                DebugLog.debug(TAG, "updateAppWidget - error");
                e.printStackTrace();
            }
        }
    }
}
