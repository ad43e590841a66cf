/*
 * Builds the category widget's RemoteViews: the constructor inflates the chosen layout, hides the
 * info panels and applies the light or dark theme, after which callers pick one state.
 * showLoading, showError and showEmpty switch to the info panel, while prepareNormalLayout
 * optionally shuffles the cached items and hands this same RemoteViews to NormalLayoutPrepareTask.
 * That task binds up to four thumbnails, or a poster in place of a column, on a background thread.
 * It reports the finished views, or null on empty data or failure, to its listener on the main
 * thread. PendingIntentFactory supplies every click target: the refresh broadcast, the configure
 * screen, item details and app sections.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Widgets.IplaWidgetAction;
import pl.quadetec.ipla.Widgets.IplaWidgetTheme;
import pl.quadetec.ipla.Widgets.WidgetActionActivity;
import pl.quadetec.ipla.Widgets.WidgetMediaDef;
import pl.quadetec.ipla.Widgets.WidgetSize;

class IplaCategoryWidgetRemoteViews extends RemoteViews {
    private static final String TAG = "IplaCategoryWidgetRemoteViews";

    /**
     * Holds the chosen layout resource plus the size thresholds and flags read during binding; it
     * is passed on to every NormalLayoutPrepareTask this instance starts.
     */
    private IplaCategoryWidget.LayoutInfo layoutInfo;

    /**
     * layoutInfo must not be null, since its layoutId is read first; the static views are set up
     * right away, so every state starts with the info, loading and error panels hidden.
     */
    public IplaCategoryWidgetRemoteViews(Context context, int appWidgetId, @NonNull IplaCategoryWidgetConfig config, IplaCategoryWidget.LayoutInfo layoutInfo) {
        super(context.getPackageName(), layoutInfo.layoutId);
        this.layoutInfo = layoutInfo;
        setupStaticViews(context, appWidgetId, config);
    }

    /**
     * Swaps the content area for the info panel with the loading layout; it relies on the
     * constructor having left the error layout hidden.
     */
    public void showLoading() {
        setViewVisibility(R.id.ipla_category_widget_content, View.GONE);
        setViewVisibility(R.id.ipla_category_widget_info_content, View.VISIBLE);
        setViewVisibility(R.id.ipla_widget_loading_layout, View.VISIBLE);
    }

    /**
     * Shows the error layout with fixed texts and makes a tap anywhere on the info panel send this
     * widget's refresh broadcast.
     */
    public void showError(Context context, int appWidgetId) {
        setViewVisibility(R.id.ipla_category_widget_content, View.GONE);
        setViewVisibility(R.id.ipla_category_widget_info_content, View.VISIBLE);
        setViewVisibility(R.id.ipla_widget_error_layout, View.VISIBLE);

        setTextViewText(R.id.ipla_widget_error_title_text_view, "Błąd pobierania danych");
        setTextViewText(R.id.ipla_widget_error_description_text_view, "Upewnij się, że połączenie z Internetem jest aktywne. Kliknij aby odświeżyć.");

        setOnClickPendingIntent(R.id.ipla_category_widget_info_content, PendingIntentFactory.refreshIntent(context, appWidgetId));
    }


    /**
     * Reuses the error layout and the refresh tap of showError; only the two texts differ.
     */
    public void showEmpty(Context context, int appWidgetId) {
        setViewVisibility(R.id.ipla_category_widget_content, View.GONE);
        setViewVisibility(R.id.ipla_category_widget_info_content, View.VISIBLE);
        setViewVisibility(R.id.ipla_widget_error_layout, View.VISIBLE);

        setTextViewText(R.id.ipla_widget_error_title_text_view, "Brak elementów do wyświetlenia");
        setTextViewText(R.id.ipla_widget_error_description_text_view, "Kliknij aby odświeżyć.");

        setOnClickPendingIntent(R.id.ipla_category_widget_info_content, PendingIntentFactory.refreshIntent(context, appWidgetId));
    }

    /**
     * Shuffling reorders the stored list in place, so the caller's data object sees the new order.
     * A null list makes the shuffle throw, which is caught and printed, and the task still runs.
     * If reading the widget size or starting the task fails, the listener is called at once with
     * null, the same signal the task uses for failure.
     */
    public void prepareNormalLayout(Context context, int appWidgetId, IplaCategoryWidgetData data, boolean shuffle, IplaCategoryWidgetConfig config, NormalLayoutPrepareTask.Listener listener) {
        if (shuffle) {
            try {
                Collections.shuffle(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            WidgetSize size = WidgetSize.forWidget(context, appWidgetId);
            new NormalLayoutPrepareTask(context, this, data, config, size, listener, layoutInfo).execute();
        } catch (Exception e) {
            AppUtils.logException(TAG, e);
            if (listener != null) {
                listener.onPrepared(null);
            }
        }
    }


    /**
     * Click targets set here survive every later state: the configure button opens this widget's
     * configuration and the logo opens the app home.
     */
    private void setupStaticViews(Context context, int appWidgetId, @NonNull IplaCategoryWidgetConfig config) {
        setViewVisibility(R.id.ipla_category_widget_info_content, View.GONE);
        setViewVisibility(R.id.ipla_widget_loading_layout, View.GONE);
        setViewVisibility(R.id.ipla_widget_error_layout, View.GONE);

        setOnClickPendingIntent(R.id.ipla_widget_configure_button, PendingIntentFactory.configureIntent(context, appWidgetId));
        setOnClickPendingIntent(R.id.ipla_widget_logo_image_view, PendingIntentFactory.actionIntent(context, IplaWidgetAction.HOME));

        applyTheme(this, config.getTheme());
    }

    /**
     * Both branches set the same view ids, so either theme fully replaces the layout's own
     * defaults; any theme other than DARK gets the light set. Backgrounds are applied by naming
     * the view's setBackgroundResource method through setInt.
     */
    private static void applyTheme(RemoteViews views, IplaWidgetTheme theme) {
        if (theme == IplaWidgetTheme.DARK) {
            views.setInt(R.id.ipla_widget_top_bar_container, "setBackgroundResource", R.drawable.ipla_widget_top_bar_background_dark);
            views.setImageViewResource(R.id.ipla_widget_logo_image_view, R.drawable.ipla_widget_logo_dark);
            views.setImageViewResource(R.id.ipla_widget_configure_button, R.drawable.ipla_widget_ustawienia_light);

            views.setInt(R.id.ipla_category_widget_info_content, "setBackgroundResource", R.drawable.ipla_category_widget_background_dark);
            views.setInt(R.id.ipla_category_widget_content_data, "setBackgroundResource", R.color.ipla_widget_background_color_dark);

            views.setInt(R.id.category_widget_see_more_bar_container, "setBackgroundResource", R.drawable.ipla_widget_see_more_bar_background_dark);

            views.setTextColor(R.id.ipla_widget_error_title_text_view, Color.WHITE);
            views.setTextColor(R.id.ipla_widget_error_description_text_view, Color.WHITE);

            views.setTextColor(R.id.ipla_widget_loading_title_text_view, Color.WHITE);

            views.setTextColor(R.id.category_widget_see_more_text_view, Color.WHITE);
            views.setTextColor(R.id.category_widget_see_more_arrow, Color.WHITE);
        } else {
            views.setInt(R.id.ipla_widget_top_bar_container, "setBackgroundResource", R.drawable.ipla_widget_top_bar_background);
            views.setImageViewResource(R.id.ipla_widget_logo_image_view, R.drawable.ipla_widget_logo);
            views.setImageViewResource(R.id.ipla_widget_configure_button, R.drawable.ipla_widget_ustawienia_dark);

            views.setInt(R.id.ipla_category_widget_info_content, "setBackgroundResource", R.drawable.ipla_category_widget_background);
            views.setInt(R.id.ipla_category_widget_content_data, "setBackgroundResource", R.color.ipla_widget_background_color);

            views.setInt(R.id.category_widget_see_more_bar_container, "setBackgroundResource", R.drawable.ipla_widget_see_more_bar_background);

            views.setTextColor(R.id.ipla_widget_error_title_text_view, Color.BLACK);
            views.setTextColor(R.id.ipla_widget_error_description_text_view, Color.BLACK);

            views.setTextColor(R.id.ipla_widget_loading_title_text_view, Color.BLACK);

            views.setTextColor(R.id.category_widget_see_more_text_view, Color.BLACK);
            views.setTextColor(R.id.category_widget_see_more_arrow, Color.BLACK);
        }
    }

    /**
     * Creates PendingIntents for content clicks, refresh, configuration, etc
     */
    private static class PendingIntentFactory {

        /**
         * The widget id is both an extra and the request code, so each widget gets its own
         * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extra when a matching one already
         * exists.
         */
        static PendingIntent configureIntent(final Context context, final int appWidgetId) {
            final Intent configureIntent =
                    new Intent(context, IplaCategoryWidgetConfigureActivity.class)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            return PendingIntent.getActivity(context, appWidgetId, configureIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * An implicit broadcast with a fixed action string; the per-widget request code keeps the
         * refresh intents of different widgets apart.
         */
        static PendingIntent refreshIntent(final Context context, final int appWidgetId) {
            final Intent intent = new Intent("pl.quadetec.ipla.widget.action.CATEGORY_APP_WIDGET_REFRESH");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * The request code is the item's int media id, which is what separates the items'
         * PendingIntents, since extras are not compared when Android matches them; with flags 0 an
         * existing match is reused as it is.
         */
        static PendingIntent mediaDetailsIntent(Context context, WidgetMediaDef mediaDef) {
            final Intent detailsIntent = new Intent(context, WidgetActionActivity.class);
            detailsIntent.putExtra("ipla_widget_action_id", IplaWidgetAction.ITEM_DETAILS.getActionId());
            detailsIntent.putExtra("keyMediaId", mediaDef.getMediaId());
            detailsIntent.putExtra("keyMediaCpId", mediaDef.getMediaCpid());
            detailsIntent.putExtra("prismCategoryPath", mediaDef.getGemiusPrismCategoryPath());
            detailsIntent.putExtra("prismTitle", mediaDef.getGemiusPrismTitle());

            // cpid 7 opens the media as a category collection
            if (mediaDef.getMediaCpid() == 7) {
                detailsIntent.putExtra("categoryID", mediaDef.getMediaId());
                detailsIntent.putExtra("categoryTitle", mediaDef.getName());
                detailsIntent.putExtra("categoryIsCollection", true);
            }


            detailsIntent.putExtra("keyMediaType", mediaDef.getType());

            return PendingIntent.getActivity(context, mediaDef.getIntMediaId(), detailsIntent, 0);
        }

        /**
         * Maps the option chosen for the see-more bar to an app section: SEE_IN_IPLA, RECOMMENDED
         * and any option not listed open HOME.
         */
        static PendingIntent optionIntent(final Context context, final IplaCategoryWidgetConfig.ConfigOption selectedOption) {
            IplaWidgetAction action;
            switch (selectedOption) {
                case SEE_IN_IPLA:
                    action = IplaWidgetAction.HOME;
                    break;

                case RECOMMENDED:
                    action = IplaWidgetAction.HOME;
                    break;

                case RECENTLY_VIEWED:
                    action = IplaWidgetAction.RECENTLY_WATCHED;
                    break;

                case OBSERVED:
                    action = IplaWidgetAction.OBSERVED;
                    break;

                default:
                    action = IplaWidgetAction.HOME;
            }

            final Intent intent = new Intent(context, WidgetActionActivity.class);
            intent.putExtra("ipla_widget_action_id", action.getActionId());
            return PendingIntent.getActivity(context, action.getRequestCode(), intent, 0);
        }

        /**
         * One PendingIntent per action, keyed by that action's request code.
         */
        static PendingIntent actionIntent(final Context context, final IplaWidgetAction action) {
            final Intent intent = new Intent(context, WidgetActionActivity.class);
            intent.putExtra("ipla_widget_action_id", action.getActionId());
            return PendingIntent.getActivity(context, action.getRequestCode(), intent, 0);
        }
    }


    /**
     * Binds item views off the main thread and delivers the result through Listener on the main
     * thread; it changes the RemoteViews passed in, which prepareNormalLayout passes as itself.
     */
    static class NormalLayoutPrepareTask extends AsyncTask<Void, Void, RemoteViews> {

        /**
         * Receives the finished views, or null when there was nothing to show or binding failed.
         */
        public interface Listener {
            void onPrepared(RemoteViews views);
        }

        private final Context context;
        private final RemoteViews views;
        private final IplaCategoryWidgetData data;
        private final IplaCategoryWidgetConfig config;
        private final WidgetSize size;
        private final Listener listener;
        private final IplaCategoryWidget.LayoutInfo layoutInfo;

        NormalLayoutPrepareTask(Context context, RemoteViews views, IplaCategoryWidgetData data, IplaCategoryWidgetConfig config, WidgetSize size, Listener listener, IplaCategoryWidget.LayoutInfo layoutInfo) {
            this.context = context;
            this.views = views;
            this.data = data;
            this.config = config;
            this.size = size;
            this.listener = listener;
            this.layoutInfo = layoutInfo;
        }

        /**
         * Content visibility and the see-more click are set before the empty check, but null or
         * empty data still yields null, so the listener cannot tell empty apart from failed. Every
         * slot is hidden first, so only the slots the chosen binder shows stay visible; isDefault
         * picks the fixed compact grid over the size-driven one. Any exception is reported with
         * the widget size in the message and turned into null.
         */
        @Override
        protected RemoteViews doInBackground(Void... nothing) {
            try {
                views.setViewVisibility(R.id.ipla_category_widget_content, View.VISIBLE);
                views.setOnClickPendingIntent(R.id.category_widget_see_more_bar_container, PendingIntentFactory.optionIntent(context, config.getSelectedOption()));

                if (data == null || data.isEmpty()) return null;

                hideAllItems();

                if (layoutInfo.isDefault)
                    bindCompactLayout();
                else
                    bindLayout();
                return views;
            } catch (Exception e) {
                AppUtils.sendCrashReport("Error durring creating normal layout. Widget size: " + (size == null ? " null widget size" : size.toString()), e, "IplaCategoryWidgetRemoteViews");
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread after doInBackground; with a null listener the result is simply
         * dropped.
         */
        @Override
        protected void onPostExecute(RemoteViews views) {
            super.onPostExecute(views);
            if (listener != null)
                listener.onPrepared(views);
        }

        /**
         * Fills slots by item count and widget size. One item gives only the top-left thumbnail.
         * With two or three items, the top-left slot is filled and a second item goes below it if
         * the height reaches layoutInfo.defaultWidth, otherwise to the right if the width reaches
         * defaultHeight, otherwise nowhere; a third item is never shown. Four or more items give
         * up to a 2x2 grid, where items 1, 2 and 3 each need their own threshold; then a movie
         * among the first four may replace a column with a poster.
         */
        private void bindLayout() {
            List<WidgetMediaDef> items = data.getData();

            int itemsCount = items.size();

            if (itemsCount == 1) {
                showView(R.id.category_widget_column_0);
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);

            } else if (itemsCount <= 3) {
                showView(R.id.category_widget_column_0);
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);

                if (this.size.getHeight() >= layoutInfo.defaultWidth) {
                    // 1 column 2 rows
                    bindItem(items.get(1), R.id.category_widget_item_thumb_1_0, false);
                } else if (this.size.getWidth() >= layoutInfo.defaultHeight) {
                    // 2 columns 1 row
                    showView(R.id.category_widget_column_1);
                    bindItem(items.get(1), R.id.category_widget_item_thumb_0_1, false);
                }
            } else {
                showView(R.id.category_widget_column_0);
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);

                // second row
                if (this.size.getHeight() >= layoutInfo.defaultWidth)
                    bindItem(items.get(1), R.id.category_widget_item_thumb_1_0, false);

                // second column
                if (this.size.getWidth() >= layoutInfo.defaultHeight) {
                    showView(R.id.category_widget_column_1);
                    bindItem(items.get(2), R.id.category_widget_item_thumb_0_1, false);
                }

                // fill second row
                if (this.size.getHeight() >= layoutInfo.defaultWidth && this.size.getWidth() >= layoutInfo.defaultHeight)
                    bindItem(items.get(3), R.id.category_widget_item_thumb_1_1, false);

                // display big poster
                if (hasMovie(layoutInfo, items) && itemsCount >= 3 && this.size.getWidth() >= layoutInfo.defaultHeight) {
                    // left movie poster
                    if (items.get(0).getIsMovie()) {
                        // Worked case: five items on a large fixed-size widget where only item 2
                        // is a movie. All four thumbnails are bound, then bindPosterRight(item 2)
                        // hides column 1 and its thumbnails, leaving items 0 and 1 on the left and
                        // the poster on the right. Only the first movie found, checking items 0 to
                        // 3 in order, gets a poster.
                        bindPosterLeft(items.get(0));
                    } else if (items.get(1).getIsMovie()) {
                        bindPosterLeft(items.get(1));
                    } else if (items.get(2).getIsMovie()) {
                        // right movie poster
                        bindPosterRight(items.get(2));
                    } else if (items.get(3).getIsMovie()) {
                        bindPosterRight(items.get(3));
                    }
                }
            }
        }

        /**
         * A fixed grid that ignores widget size: one item goes top-left, and two or three items
         * stack in the first column with the third unused. Four or more fill a 2x2 grid in the
         * order top-left, bottom-left, top-right, bottom-right, and items past the fourth are
         * never shown.
         */
        private void bindCompactLayout() {
            List<WidgetMediaDef> items = data.getData();

            int itemsCount = items.size();

            if (itemsCount == 1) {
                showView(R.id.category_widget_column_0);
                showView(R.id.category_widget_item_thumb_0_0);
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);

            } else if (itemsCount <= 3) {
                showView(R.id.category_widget_column_0);
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);
                bindItem(items.get(1), R.id.category_widget_item_thumb_1_0, false);
            } else {
                showView(R.id.category_widget_column_0);
                // first column
                bindItem(items.get(0), R.id.category_widget_item_thumb_0_0, false);
                bindItem(items.get(1), R.id.category_widget_item_thumb_1_0, false);

                showView(R.id.category_widget_column_1);
                // second column
                bindItem(items.get(2), R.id.category_widget_item_thumb_0_1, false);
                bindItem(items.get(3), R.id.category_widget_item_thumb_1_1, false);
            }
        }


        /**
         * Posters are only considered for fixed-size layouts; with that flag off, or with a null
         * list, the answer is false. Only the first four items are scanned, matching the slots the
         * grid can show.
         */
        private boolean hasMovie(final IplaCategoryWidget.LayoutInfo layout, List<WidgetMediaDef> data) {
            if (!layout.fixedSize || data == null) {
                return false;
            }

            for (int i = 0; i < data.size() && i < 4; i++) {
                if (data.get(i).getIsMovie()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Sets all eight slots, both posters included, to GONE, so no visibility from an earlier
         * bind on these views carries into this layout.
         */
        private void hideAllItems() {

            hideView(R.id.category_widget_item_poster_0);

            hideView(R.id.category_widget_column_0);
            hideView(R.id.category_widget_item_thumb_0_0);
            hideView(R.id.category_widget_item_thumb_1_0);

            hideView(R.id.category_widget_column_1);
            hideView(R.id.category_widget_item_thumb_0_1);
            hideView(R.id.category_widget_item_thumb_1_1);

            hideView(R.id.category_widget_item_poster_1);
        }

        //displays poster photo widget view at the left side of category widget
        private RemoteViews bindPosterLeft(WidgetMediaDef item) {
            hideView(R.id.category_widget_item_thumb_0_0);
            hideView(R.id.category_widget_item_thumb_1_0);
            hideView(R.id.category_widget_column_0);

            showView(R.id.category_widget_item_poster_0);

            bindItem(item, R.id.category_widget_item_poster_0, true);

            return views;
        }


        //displays poster photo widget view at the right side of category widget
        private RemoteViews bindPosterRight(WidgetMediaDef item) {
            hideView(R.id.category_widget_item_thumb_0_1);
            hideView(R.id.category_widget_item_thumb_1_1);
            hideView(R.id.category_widget_column_1);

            showView(R.id.category_widget_item_poster_1);

            bindItem(item, R.id.category_widget_item_poster_1, true);

            return views;
        }

        /**
         * Makes the slot visible and clears any child views and click handler left from an earlier
         * bind. It then adds the item view built for the current theme and points the slot's click
         * at the item's details; isPoster selects the poster form of the item view.
         */
        private void bindItem(WidgetMediaDef item, int viewId, boolean isPoster) {

            showView(viewId);
            views.removeAllViews(viewId);
            views.setOnClickPendingIntent(viewId, null);
            RemoteViews remoteViews = CategoryWidgetViewBuilder.buildViews(context, item, config.getTheme(), isPoster);

            views.addView(viewId, remoteViews);
            views.setOnClickPendingIntent(viewId, PendingIntentFactory.mediaDetailsIntent(context, item));
        }

        private void hideView(int viewId) {
            views.setViewVisibility(viewId, View.GONE);
        }

        private void showView(int viewId) {
            views.setViewVisibility(viewId, View.VISIBLE);
        }
    }

}
