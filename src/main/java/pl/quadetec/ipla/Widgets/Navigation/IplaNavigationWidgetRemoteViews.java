/*
 * Builds the widget's RemoteViews from a config. It wires the logo to the home action, the
 * settings button to this instance's configure screen and each of seven option buttons to its
 * action. It then hides buttons not in the config and applies the dark or light drawables. Clicks
 * open WidgetActionActivity carrying an action id, or the configure activity carrying the widget
 * id. A new instance is built for every update, so all intents and visibilities are set again each
 * time.
 */
package pl.quadetec.ipla.Widgets.Navigation;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Widgets.IplaWidgetAction;
import pl.quadetec.ipla.Widgets.IplaWidgetTheme;
import pl.quadetec.ipla.Widgets.WidgetActionActivity;

class IplaNavigationWidgetRemoteViews extends RemoteViews {

    private static final int layoutId = R.layout.ipla_navigation_widget;
    /**
     * Maps each option button's view id to the action its click launches; made unmodifiable once,
     * at class load.
     */
    private static final Map<Integer, IplaWidgetAction> actionsByViewId;
    static {
        Map<Integer, IplaWidgetAction> m = new HashMap<>();
        m.put(R.id.nav_widget_channels, IplaWidgetAction.TV_CHANNELS);
        m.put(R.id.nav_widget_live, IplaWidgetAction.LIVE);
        m.put(R.id.nav_widget_downloads, IplaWidgetAction.DOWNLOADS);
        m.put(R.id.nav_widget_observed, IplaWidgetAction.OBSERVED);
        m.put(R.id.nav_widget_recently_watched, IplaWidgetAction.RECENTLY_WATCHED);
        m.put(R.id.nav_widget_search, IplaWidgetAction.SEARCH);
        m.put(R.id.nav_widget_to_watch, IplaWidgetAction.TO_WATCH);
        actionsByViewId = Collections.unmodifiableMap(m);
    }

    public IplaNavigationWidgetRemoteViews(Context context, int appWidgetId, @NonNull IplaNavigationWidgetConfig config) {
        // The host inflates the layout from this package, so only resource ids and setter calls
        // are recorded here.
        super(context.getPackageName(), layoutId);
        setupViews(context, appWidgetId, config);
    }

    private void setupViews(Context context, int appWidgetId, @NonNull IplaNavigationWidgetConfig config) {
        setOnClickPendingIntent(R.id.ipla_widget_logo_image_view, PendingIntentFactory.getActionIntent(context, IplaWidgetAction.HOME));
        // Keyed by the widget id so each instance's settings button opens its own configuration.
        setOnClickPendingIntent(R.id.ipla_widget_configure_button, PendingIntentFactory.getConfigureIntent(context, appWidgetId));;
        // All seven buttons get a click intent, search included, even though applyVisibility may
        // hide them.
        for (Map.Entry<Integer, IplaWidgetAction> entry : actionsByViewId.entrySet()) {
            setOnClickPendingIntent(entry.getKey(), null);
            setOnClickPendingIntent(entry.getKey(), PendingIntentFactory.getActionIntent(context, entry.getValue()));
        }
        // Visibility and theme are applied after click wiring; both depend only on the config.
        applyVisibility(this, config);
    }

    private static void applyVisibility(RemoteViews remoteViews, IplaNavigationWidgetConfig config) {
        // A selected option shows as VISIBLE, otherwise GONE, so hidden buttons take no space in
        // the row.
        remoteViews.setViewVisibility(R.id.nav_widget_channels, config.hasOption(IplaNavigationWidgetConfig.ConfigOption.TV_CHANNELS) ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.nav_widget_live,  config.hasOption(IplaNavigationWidgetConfig.ConfigOption.LIVE) ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.nav_widget_downloads, config.hasOption(IplaNavigationWidgetConfig.ConfigOption.DOWNLOADS) ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.nav_widget_observed, config.hasOption(IplaNavigationWidgetConfig.ConfigOption.OBSERVED) ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.nav_widget_recently_watched, config.hasOption(IplaNavigationWidgetConfig.ConfigOption.RECENTLY_WATCHED) ? View.VISIBLE : View.GONE);
        // search button is always hidden
        remoteViews.setViewVisibility(R.id.nav_widget_search, View.GONE);
        remoteViews.setViewVisibility(R.id.nav_widget_to_watch, config.hasOption(IplaNavigationWidgetConfig.ConfigOption.TO_WATCH) ? View.VISIBLE : View.GONE);
        applyTheme(remoteViews, config.getTheme());
    }

    private static void applyTheme(RemoteViews remoteViews, IplaWidgetTheme theme) {
        // Only DARK selects the first set; LIGHT, null or any other value falls to the else
        // branch. The dark branch pairs *_dark backgrounds with *_light icons, and the other
        // branch does the reverse.
        if (theme == IplaWidgetTheme.DARK) {
            remoteViews.setInt(R.id.ipla_widget_top_bar_container, "setBackgroundResource", R.drawable.ipla_widget_top_bar_background_dark);
            remoteViews.setImageViewResource(R.id.ipla_widget_logo_image_view, R.drawable.ipla_widget_logo_dark);
            remoteViews.setImageViewResource(R.id.ipla_widget_configure_button, R.drawable.ipla_widget_ustawienia_light);

            remoteViews.setInt(R.id.ipla_navigation_widget_content, "setBackgroundResource", R.drawable.ipla_navigation_widget_background_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_channels, R.drawable.ipla_widget_kanalytv_light);
            remoteViews.setImageViewResource(R.id.nav_widget_live, R.drawable.ipla_widget_live_light);
            remoteViews.setImageViewResource(R.id.nav_widget_downloads, R.drawable.ipla_widget_pobrane_light);
            remoteViews.setImageViewResource(R.id.nav_widget_observed, R.drawable.ipla_widget_obserwowane_light);
            remoteViews.setImageViewResource(R.id.nav_widget_recently_watched, R.drawable.ipla_widget_ostatnioogladane_light);
            remoteViews.setImageViewResource(R.id.nav_widget_search, R.drawable.ipla_widget_search_icon_light);
            remoteViews.setImageViewResource(R.id.nav_widget_to_watch, R.drawable.ipla_widget_doobejrzenia_light);
        }
        else {
            remoteViews.setInt(R.id.ipla_widget_top_bar_container, "setBackgroundResource", R.drawable.ipla_widget_top_bar_background);
            remoteViews.setImageViewResource(R.id.ipla_widget_logo_image_view, R.drawable.ipla_widget_logo);
            remoteViews.setImageViewResource(R.id.ipla_widget_configure_button, R.drawable.ipla_widget_ustawienia_dark);

            remoteViews.setInt(R.id.ipla_navigation_widget_content, "setBackgroundResource", R.drawable.ipla_navigation_widget_background);
            remoteViews.setImageViewResource(R.id.nav_widget_channels, R.drawable.ipla_widget_kanalytv_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_live, R.drawable.ipla_widget_live_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_downloads, R.drawable.ipla_widget_pobrane_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_observed, R.drawable.ipla_widget_obserwowane_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_recently_watched, R.drawable.ipla_widget_ostatnioogladane_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_search, R.drawable.ipla_widget_search_icon_dark);
            remoteViews.setImageViewResource(R.id.nav_widget_to_watch, R.drawable.ipla_widget_doobejrzenia_dark);
        }
    }

    /**
     * Creates the pending intents fired by the widget's buttons; each one targets an activity.
     */
    private static class PendingIntentFactory {

        static PendingIntent getActionIntent(Context context, IplaWidgetAction action) {
            final Intent actionIntent = new Intent(context, WidgetActionActivity.class);
            // The action id travels as an extra keyed ipla_widget_action_id.
            actionIntent.putExtra("ipla_widget_action_id", action.getActionId());
            // The request code comes from the action, so different actions get separate pending
            // intents. With flags 0, a matching existing pending intent is reused as it is.
            return PendingIntent.getActivity(context, action.getRequestCode(), actionIntent, 0);
        }

        static PendingIntent getConfigureIntent(Context context, int appWidgetId) {
            final Intent configureIntent = new Intent(context, IplaNavigationWidgetConfigureActivity.class);
            configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The request code is the widget id, keeping one pending intent per instance, and
            // FLAG_UPDATE_CURRENT rewrites its extras if it already exists.
            return PendingIntent.getActivity(context, appWidgetId, configureIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
