/*
 * Per-widget cache of the items a category widget shows, stored through the shared-preferences
 * helper under a key made of a fixed prefix plus the widget id; for id 17 the key is the prefix
 * followed by 17. Helper.saveData converts fetched media into widget items before storing,
 * loadData reads them back, and clearData stores an object with no items, which isEmpty then
 * reports as empty.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Widgets.WidgetMediaDef;

public class IplaCategoryWidgetData {
    private List<WidgetMediaDef> items;

    /**
     * Kept out of JSON so it is not written as a property; a null list and an empty list both
     * count as empty.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public List<WidgetMediaDef> getData() {
        return items;
    }

    public void setData(List<WidgetMediaDef> items) {
        this.items = items;
    }

    public static class Helper {
        private static final String widgetPrefix = "ipla_category_appwidget_";

        private static String tag = "IplaCategoryWidgetData";

        /**
         * Never returns null: when the helper returns null, a new object with null items is
         * returned, so callers can go straight to isEmpty.
         */
        @NonNull
        public static IplaCategoryWidgetData loadData(final int appWidgetId) {
            DebugLog.verbose(tag, "getDataForWidgetId - widgetId: " + appWidgetId);

            final IplaCategoryWidgetData data = SharedPreferencesUtils.getObject(widgetPrefix + appWidgetId, IplaCategoryWidgetData.class);

            if (data == null) {
                return new IplaCategoryWidgetData();
            }

            return data;
        }

        /**
         * Overwrites the entry rather than removing it, so a later loadData finds an object whose
         * items are null.
         */
        public static boolean clearData(int appWidgetId) {
            IplaCategoryWidgetData data = new IplaCategoryWidgetData();
            data.setData(null);
            return SharedPreferencesUtils.putObject(widgetPrefix + appWidgetId, data);
        }

        /**
         * A null list is stored as an empty one, so the saved entry later reads as empty rather
         * than absent. Conversion or storage exceptions are caught and printed and give false;
         * otherwise the helper's own result is returned.
         */
        public static boolean saveData(final int appWidgetId, List<MediaDef> items) {
            try {
                if (items == null) {
                    items = new ArrayList<>();
                }
                IplaCategoryWidgetData data = new IplaCategoryWidgetData();
                data.setData(WidgetMediaDef.fromMediaDefs(items));

                DebugLog.verbose(tag, "storeData" + items.size());
                return SharedPreferencesUtils.putObject(widgetPrefix + appWidgetId, data);
            } catch (Exception e) {
                DebugLog.debug(tag, "setDataForWidget - error");
                e.printStackTrace();
            }
            return false;
        }

    }
}
