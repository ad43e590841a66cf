/*
 * The last step of the category widget's layout task: it pushes ready views to the widget, or, on
 * null, builds a fresh RemoteViews for this widget, puts it in the error state and pushes that
 * instead.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.AppUtils;

final class WidgetViewsListener implements IplaCategoryWidgetRemoteViews.NormalLayoutPrepareTask.Listener {
    final Context context;
    final AppWidgetManager appWidgetManager;
    final int widgetId;

    WidgetViewsListener(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    @Override
    public void onPrepared(RemoteViews views) {
        try {
            if (views != null) {
                DebugLog.verbose("IplaCategoryWidget", "onViewPrepared");

                IplaCategoryWidget.pushRemoteViews(context, appWidgetManager, widgetId, views);
            } else {
                //error
                IplaCategoryWidgetRemoteViews remoteViews = IplaCategoryWidget.createRemoteViews(context, widgetId);
                // A new instance is needed because a null result leaves no views to reuse; the
                // error state also makes a tap on the panel send a refresh.
                remoteViews.showError(context, widgetId);

                IplaCategoryWidget.pushRemoteViews(context, appWidgetManager, widgetId, remoteViews);
            }
        } catch (Exception e) {
            // Exceptions while building or pushing are reported and swallowed; no further update
            // is tried here.
            AppUtils.sendCrashReport("setNormalState - exception", e, "IplaCategoryWidget");
            e.printStackTrace();
        }
    }
}
