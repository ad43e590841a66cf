/*
 * Starts a content load for one widget and hands the outcome back to IplaCategoryWidget. start
 * reads the widget's stored config and calls the WidgetContentLoader method that matches the
 * selected option, passing it the listener held in this object. When a result arrives,
 * notifyDataFetched saves the media for that widget and, only if the save succeeds, dispatches
 * ACTION_DATA_FETCHED; notifyDataException dispatches ACTION_DATA_EXCEPTION. Both actions are
 * passed straight to IplaCategoryWidget.dispatchAction instead of being sent through the Android
 * broadcast system.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Widgets.Category.Content.WidgetContentLoader;

public class IplaCategoryDataLoader {

    public static final String ACTION_DATA_FETCHED = "pl.quadetec.ipla.widget.action.WIDGET_DATA_FETCHED";
    public static final String ACTION_DATA_EXCEPTION = "pl.quadetec.ipla.widget.action.WIDGET_DATA_EXCEPTION";

    private static final String TAG = "CatDataFetchService";
    public Context context;
    public int widgetId;

    public IplaCategoryDataLoader(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    /**
     * Built in a field initializer, so it exists before the constructor body assigns context and
     * widgetId.
     */
    private final ICategoryDataFetchListener listener = new CategoryLoaderListener(this);

    public void start() {
        IplaCategoryWidgetConfig configOption = IplaCategoryWidgetConfig.Helper.load(widgetId);
        loadData(widgetId, configOption);
        DebugLog.verbose(TAG, "onStartCommand - widgetId: " + widgetId + " configOption: " + configOption.getSelectedOption().name());
    }

    private void loadData(int widgetId, IplaCategoryWidgetConfig config) {
        DebugLog.verbose(TAG, "loadData");
        try {
            WidgetContentLoader loader = new WidgetContentLoader(widgetId, listener);
            // Any exception here, from building the loader or from one of the load calls, is
            // caught below and passed to the listener's onError with this widget id. A null
            // selected option also ends up there, because switching on a null enum throws.
            switch (config.getSelectedOption()) {
                case SEE_IN_IPLA:
                    loader.loadSeeInIpla();
                    break;
                case RECOMMENDED:
                    loader.loadRecommended();
                    break;
                case RECENTLY_VIEWED:
                    loader.loadRecentlyViewed();
                    break;
                case OBSERVED:
                    loader.loadObserved();
                    break;
            }
        }
        catch (Exception e) {
            listener.onError(widgetId, e);
        }
    }

    /**
     * Package-private, so it can be called only from within this package. If saveData returns
     * false, no action is dispatched and the widget keeps its current views.
     */
    void notifyDataFetched(int widgetId, List<MediaDef> media) {
        boolean stored = IplaCategoryWidgetData.Helper.saveData(widgetId, media);
        if (stored) {
            sendBroadcast(widgetId, ACTION_DATA_FETCHED);
        }
    }

    final void notifyDataException(int widgetId) {
        sendBroadcast(widgetId, ACTION_DATA_EXCEPTION);
    }

    private void sendBroadcast(int widgetId, String action) {
        DebugLog.verbose(TAG, "populate widget - action: " + action);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Runs synchronously on the calling thread, because dispatchAction is invoked directly
        // rather than through an Android broadcast.
        IplaCategoryWidget.dispatchAction(context, intent);
    }

    public interface ICategoryDataFetchListener {
        void onDataFetched(int widgetId, List<MediaDef> mediaList);
        void onError(int widgetId, Object error);
    }

}
