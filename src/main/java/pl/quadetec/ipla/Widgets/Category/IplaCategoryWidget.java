/*
 * Android widget provider for the category widget, with every incoming intent routed through
 * dispatchAction. A refresh builds the views for the widget's size, can push a loading state, and
 * starts an IplaCategoryDataLoader. When that loader saves fresh data it dispatches
 * ACTION_DATA_FETCHED, and loadWidgetData renders the saved data or an empty state. An orientation
 * change re-renders every placed instance from saved data without fetching again. EventBus events
 * re-fetch either all widgets or only those configured with a given option. A single static
 * subscriber field makes sure only the most recently registered provider instance receives those
 * events.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.RemoteViews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Widgets.IplaWidgetPrismUtils;
import pl.quadetec.ipla.Widgets.WidgetSize;

public class IplaCategoryWidget extends AppWidgetProvider {

    private static final String TAG = "IplaCategoryWidget";
    static final String ACTION_REFRESH = "pl.quadetec.ipla.widget.action.CATEGORY_APP_WIDGET_REFRESH";
    static final String ACTION_COLLECTION_CHANGED = "pl.quadetec.ipla.widget.action.CATEGORY_APP_WIDGET_COLLECTION_CHANGED_ACTION";
    static final String ACTION_ORIENTATION_CHANGED = "pl.quadetec.ipla.widget.action.CATEGORY_APP_WIDGET_ORIENTATION_CHANGED";

    /**
     * Holds the provider instance that is currently registered on the default EventBus. It is read
     * and replaced only inside the class-level lock in registerEventSubscriber.
     */
    private static IplaCategoryWidget sEventSubscriber;

    /**
     * appWidgetManager is not used. The ACTION_REFRESH intent goes through dispatchAction, which
     * refreshes with isResize false, so the loading state is pushed before the new fetch starts.
     */
    public static void updateAppWidgetConfig(Context context, AppWidgetManager appWidgetManager,
                                             int appWidgedId) {
        DebugLog.verbose(TAG, "updateAppWidgetConfig");
        try {
            Intent updateService = new Intent(ACTION_REFRESH);
            updateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgedId);

            dispatchAction(context, updateService);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when a fetch fails and no saved data exists, so a widget that already has content
     * keeps showing it.
     */
    private static void setAppWidgetError(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            IplaCategoryWidgetRemoteViews categoryWidget = createRemoteViews(context, appWidgetId);
            categoryWidget.showError(context, appWidgetId);
            pushRemoteViews(context, appWidgetManager, appWidgetId, categoryWidget);
        }
        catch (Exception e) {
            DebugLog.debug(TAG, "setAppWidgetError: error");
            e.printStackTrace();
        }
    }

    /**
     * Renders only from data that is already saved for the widget. It never starts a fetch, so
     * callers that need fresh data go through refreshAppWidget.
     */
    private static void loadWidgetData(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean isResize) {
        DebugLog.verbose(TAG, "setAppWidgetData");
        try {
            IplaCategoryWidgetData data = IplaCategoryWidgetData.Helper.loadData(appWidgetId);

            // The empty branch pushes its views here. The other branch does not call
            // pushRemoteViews itself; it hands prepareNormalLayout a WidgetViewsListener built
            // from the same context, manager and id.
            if (data.isEmpty()) {
                IplaCategoryWidgetRemoteViews categoryWidget = createRemoteViews(context, appWidgetId);
                categoryWidget.showEmpty(context, appWidgetId);
                pushRemoteViews(context, appWidgetManager, appWidgetId, categoryWidget);
            }
            else {
                IplaCategoryWidgetConfig config = IplaCategoryWidgetConfig.Helper.load(appWidgetId);

                IplaCategoryWidgetRemoteViews remoteViews = createRemoteViews(context, appWidgetId);

                WidgetViewsListener listener = new WidgetViewsListener(context, appWidgetManager, appWidgetId);

                remoteViews.prepareNormalLayout(context, appWidgetId, data, isResize, config, listener);
            }
        }
        catch (Exception e) {
            DebugLog.debug(TAG, "setAppWidgetData: error");
            e.printStackTrace();
        }
    }

    public static void notifyOrientationChanged(Context context) {
        DebugLog.verbose(TAG, "updateAppWidgetOrientation");
        try {
            Intent updateService = new Intent(ACTION_ORIENTATION_CHANGED);

            dispatchAction(context, updateService);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A size or options change re-renders from saved data, picking a layout for the new size
        // through createRemoteViews, and does not fetch again.
        loadWidgetData(context, appWidgetManager, appWidgetId, false);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        DebugLog.verbose(TAG, "onDeleted");

        // Stored config and cached data are removed for each deleted id.
        for (int id : appWidgetIds) {
            clearWidget(id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Android calls onDisabled when the last instance of this provider is removed, and
        // onEnabled when the first one is added, so these two calls bracket the widget's presence
        // on the home screen.
        IplaWidgetPrismUtils.recordCategoryAdded(false);
    }

    @Override
    public void onEnabled(Context context) {
        DebugLog.verbose(TAG, "onEnabled");
        IplaWidgetPrismUtils.recordCategoryAdded(true);
        // The guard checks only this instance. registerEventSubscriber also unregisters any
        // earlier instance, so events are not delivered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            registerEventSubscriber();
        }
    }

    @Subscribe
    public void onEvent(UserMediaChangedEvent event) {
        DebugLog.verbose(TAG, "onEvent UserMediaChangedEvent");
        // The two flags are checked independently, so one event can refresh both RECENTLY_VIEWED
        // and OBSERVED widgets.
        if (event.recentlyViewedChanged) {
            refreshWidgetsByOption(IplaProcess.getInstance(), IplaCategoryWidgetConfig.ConfigOption.RECENTLY_VIEWED);
        }
        if (event.mediaChanged) {
            refreshWidgetsByOption(IplaProcess.getInstance(), IplaCategoryWidgetConfig.ConfigOption.OBSERVED);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.verbose(TAG, "onReceive - action: " + intent.getAction());
        // Custom actions are handled here before super.onReceive gets the standard widget
        // broadcasts. Intents that match no case in dispatchAction's switch do nothing there.
        dispatchAction(context, intent);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.verbose(TAG, "onUpdate");
        for (int id : appWidgetIds) {
            // isResize is true, so no loading view is pushed; the current content stays visible
            // while the new fetch runs.
            refreshAppWidget(context, appWidgetManager, id, true);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            registerEventSubscriber();
        }
    }

    /**
     * Also called directly by IplaCategoryDataLoader and by this class's own static helpers. If
     * the intent has no widget id extra, widgetId defaults to 0.
     */
    public static void dispatchAction(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        String action = intent.getAction();
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        DebugLog.verbose(TAG, action);

        // COLLECTION_CHANGED refreshes without showing the loading state, while REFRESH shows it
        // first. DATA_FETCHED renders the saved data. ORIENTATION_CHANGED re-renders every
        // instance. DATA_EXCEPTION shows the error view only when nothing is saved, so earlier
        // content survives a failed fetch.
        switch (action) {
            case ACTION_COLLECTION_CHANGED:
                refreshAppWidget(context, appWidgetManager, widgetId, true);
                break;
            case ACTION_REFRESH:
                refreshAppWidget(context, appWidgetManager, widgetId, false);
                break;
            case IplaCategoryDataLoader.ACTION_DATA_FETCHED:
                loadWidgetData(context, appWidgetManager, widgetId, false);
                break;
            case ACTION_ORIENTATION_CHANGED: {
                try {
                    // A ComponentName naming this provider class makes getAppWidgetIds return
                    // every instance of this widget that is currently placed.
                    ComponentName provider = new ComponentName(context.getPackageName(), IplaCategoryWidget.class.getName());
                    int[] ids = appWidgetManager.getAppWidgetIds(provider);
                    for (int id : ids) {
                        loadWidgetData(context, appWidgetManager, id, false);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case IplaCategoryDataLoader.ACTION_DATA_EXCEPTION: {
                IplaCategoryWidgetData categoryData = IplaCategoryWidgetData.Helper.loadData(widgetId);
                if (categoryData.isEmpty()) {
                    setAppWidgetError(context, appWidgetManager, widgetId);
                }
                break;
            }
        }
    }

    /**
     * Sends ACTION_REFRESH for each placed instance, so every widget shows the loading state and
     * fetches again whatever its option.
     */
    private static void refreshAllWidgets(Context context) {
        try {
            AppWidgetManager wm = AppWidgetManager.getInstance(context);
            ComponentName provider = new ComponentName(context.getPackageName(), IplaCategoryWidget.class.getName());
            int[] ids = wm.getAppWidgetIds(provider);
            for (int id : ids) {
                DebugLog.verbose(TAG, "refresh caused userchanged. Widget id: " + id);
                Intent intent = new Intent(ACTION_REFRESH);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                dispatchAction(context, intent);
            }
        }
        catch (Exception e) {
            DebugLog.debug(TAG, "refreshCategoryWidgets: error");
            e.printStackTrace();
        }
    }

    private void registerEventSubscriber() {
        // The lock stops two provider instances from registering at the same time. The previous
        // subscriber is unregistered first, so only the newest instance receives events.
        synchronized (IplaCategoryWidget.class) {
            if (sEventSubscriber != null && EventBus.getDefault().isRegistered(sEventSubscriber)) {
                EventBus.getDefault().unregister(sEventSubscriber);
            }
            EventBus.getDefault().register(this);
            sEventSubscriber = this;
        }
    }

    private void clearWidget(int widgetId) {
        IplaCategoryWidgetConfig.Helper.delete(widgetId);
        IplaCategoryWidgetData.Helper.clearData(widgetId);
    }

    static void pushRemoteViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        // A null manager makes this a no-op, so nothing is pushed.
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Subscribe
    public void onEvent(MediaFlags mediaFlags) {
        DebugLog.verbose(TAG, "onEvent UserChangedEvent");
        refreshAllWidgets(IplaProcess.getInstance());
    }

    /**
     * Height tiers are tested from largest to smallest with a strict greater-than, and inside each
     * tier a width above 500 picks the W500 variant. Example: height 350 and width 400 skips H420,
     * because 350 is not above 420, passes 350 > 320, then fails 400 > 500, so H320 is used. A
     * height of 280 or less falls through to W500RESPONSIVE or RESPONSIVE, depending only on
     * width.
     */
    @NonNull static IplaCategoryWidgetRemoteViews createRemoteViews(Context context, int appWidgetId) {
        try {
            IplaCategoryWidgetConfig config = IplaCategoryWidgetConfig.Helper.load(appWidgetId);
            WidgetSize size = WidgetSize.forWidget(context, appWidgetId);
            DebugLog.verbose(TAG, size.toString());
            if (size.getHeight() > LayoutInfo.H420.minHeight) {
                if (size.getWidth() > LayoutInfo.W500H420.minWidth) {
                    DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 500W 420H ");
                    return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.W500H420);
                }
                DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 420H");
                return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.H420);
            }
            else if (size.getHeight() > LayoutInfo.H320.minHeight) {
                if (size.getWidth() > LayoutInfo.W500H320.minWidth) {
                    DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 500W 420H ");
                    return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.W500H320);
                }
                DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 320H");
                return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.H320);
            }
            else if (size.getHeight() > LayoutInfo.H280.minHeight) {
                if (size.getWidth() > LayoutInfo.W500H280.minWidth) {
                    DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 500W 280H");
                    return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.W500H280);
                }
                DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select layout for 280H");
                return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.H280);
            }
            else if (size.getWidth() > LayoutInfo.W500RESPONSIVE.minWidth) {
                DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select default layout for 500W");
                return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.W500RESPONSIVE);
            }
            else {
                DebugLog.verbose(TAG, "createIplaCategoryWidgetRemoteViews: select default layout");
                return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.RESPONSIVE);
            }

        }
        catch (Exception e) {
            // Any failure while reading the size or building the views is reported, and the static
            // LOW_API_STATIC layout is returned so callers always get views.
            AppUtils.sendCrashReport("createIplaCategoryWidgetRemoteViews", e, TAG);
            IplaCategoryWidgetConfig config = IplaCategoryWidgetConfig.Helper.load(appWidgetId);
            return new IplaCategoryWidgetRemoteViews(context, appWidgetId, config, LayoutInfo.LOW_API_STATIC);
        }
    }

    /**
     * With a null manager nothing is built and no fetch starts.
     */
    private static void refreshAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean isResize) {
        if (appWidgetManager != null) {
            try {
                IplaCategoryWidgetRemoteViews categoryWidget = createRemoteViews(context, appWidgetId);

                // Show the loading state only when isResize is not set
                if (!isResize) {
                    // Pushed before the loader starts, so the user sees the loading state until
                    // ACTION_DATA_FETCHED or ACTION_DATA_EXCEPTION replaces it.
                    categoryWidget.showLoading();
                    pushRemoteViews(context, appWidgetManager, appWidgetId, categoryWidget);
                }

                // start reads the config saved for this id, so a configuration has to be saved
                // before this runs for the new option to take effect.
                IplaCategoryDataLoader fetchWorker = new IplaCategoryDataLoader(context, appWidgetId);
                fetchWorker.start();
            }
            catch (Exception e) {
                DebugLog.debug(TAG, "refreshAppWidget: error");
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the config of every placed instance and refreshes only the instances whose option
     * matches. For example, a change to recently viewed items re-fetches RECENTLY_VIEWED widgets
     * and leaves the others untouched.
     */
    private static void refreshWidgetsByOption(Context context, IplaCategoryWidgetConfig.ConfigOption option) {
        try {
            AppWidgetManager wm = AppWidgetManager.getInstance(context);
            ComponentName provider = new ComponentName(context.getPackageName(), IplaCategoryWidget.class.getName());
            int[] ids = wm.getAppWidgetIds(provider);
            for (int id : ids) {
                IplaCategoryWidgetConfig config = IplaCategoryWidgetConfig.Helper.load(id);
                if (config.getSelectedOption() == option) {
                    DebugLog.verbose(TAG, "refresh caused modyfing collection in application. Widget id: " + id);
                    Intent intent = new Intent(ACTION_COLLECTION_CHANGED);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    dispatchAction(context, intent);
                }
            }
        }
        catch (Exception e) {
            DebugLog.debug(TAG, "refreshCategoryWidgets: error");
            e.printStackTrace();
        }
    }

    /**
     * Constructor arguments are, in order, layout, minHeight, defaultWidth, defaultHeight,
     * fixedSize and an optional minWidth. createRemoteViews compares the widget size against
     * minHeight of H280, H320 and H420 and against minWidth of the W500 constants, all of which
     * are 500. Every other constant has minWidth -1.
     */
    public enum LayoutInfo {
        LOW_API_STATIC,
        RESPONSIVE(
                R.layout.ipla_category_widget_static,
                0,
                210,
                210,
                false),
        H280(
                R.layout.ipla_category_widget_static_280h,
                280,
                -1,
                240,
                true),
        H320(
                R.layout.ipla_category_widget_static_320h,
                320,
                -1,
                300,
                true),
        H420(
                R.layout.ipla_category_widget_static_420h,
                420,
                -1,
                310,
                true),
        W500H280(
                R.layout.ipla_category_widget_static_500w280h,
                280,
                -1,
                -1,
                true,
                500),
        W500H320(
                R.layout.ipla_category_widget_static_500w320h,
                320,
                -1,
                -1,
                true,
                500),
        W500H420(
                R.layout.ipla_category_widget_static_500w420h,
                420,
                -1,
                -1,
                true,
                500),
        W500RESPONSIVE(
                R.layout.ipla_category_widget_static_500w,
                0,
                210,
                210,
                false,
                500),
        ;

        boolean isDefault;

        final int layoutId;
        final int minHeight;
        final int minWidth;
        final int defaultWidth;
        final int defaultHeight;
        final boolean fixedSize;

        static class Defaults {
            /**
             * Equal to the -1 literals used for unset sizes in the constants above.
             */
            static final int UNSET = -1;
        }


        /**
         * Only LOW_API_STATIC uses this constructor. It gets the basic static layout, minHeight 0
         * and every size unset, and it is the only constant with isDefault set to true.
         */
        LayoutInfo() {
            this(R.layout.ipla_category_widget_static, 0, -1, -1, false, -1);
            this.isDefault = true;
        }

        LayoutInfo(int layoutId, int minHeight, int defaultWidth, int defaultHeight, boolean fixedSize) {
            this(layoutId, minHeight, defaultWidth, defaultHeight, fixedSize, -1);
        }

        LayoutInfo(int layoutId, int minHeight, int defaultWidth, int defaultHeight, boolean fixedSize, int minWidth) {
            this.layoutId = layoutId;
            this.minHeight = minHeight;
            this.defaultWidth = defaultWidth;
            this.defaultHeight = defaultHeight;
            this.fixedSize = fixedSize;
            this.minWidth = minWidth;
        }
    }
}
