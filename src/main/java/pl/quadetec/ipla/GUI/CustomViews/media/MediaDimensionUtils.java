/*
 * Computes pixel sizes for media grid items from screen width, orientation and dimension
 * resources, and publishes them through static fields and cached per-column-count entries.
 * initialize() fills the static fields in a fixed order and sets dimensionsReady. The column-count
 * getters build a DimensionEntry on first use of a count and read from it afterwards. Other
 * helpers measure ListView rows to size a list to its content or to sum its first rows, and fetch
 * a row view whether or not it is on screen. All state is static and shared by every caller.
 */
package pl.quadetec.ipla.GUI.CustomViews.media;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Class for various dimensions-related utilities.
 */
public class MediaDimensionUtils {

    private static final String logTag = "MediaDimensionUtils";

    /**
     * Keyed by column count; an entry is built on its first request and reused afterwards, so
     * later changes to screen width or margin do not refresh it.
     */
    private static Map<Integer, DimensionEntry> entries = new HashMap<Integer, DimensionEntry>();

    /**
     * The public sizes stay -1 until initialize() runs.
     */
    public static int itemWidth = -1;
    public static int largeItemWidth = -1;
    public static int posterHeight = -1;
    public static int vodHeight = -1;
    public static int descriptionHeight = -1;
    public static int descriptionHeightLarge = -1;
    public static int descriptionWidth = -1;
    public static int posterElementHeight = -1;
    public static int vodElementHeight = -1;
    public static boolean dimensionsReady = false;
    /**
     * margin_normal in pixels, set by initialize(); cacheDimensions also reads it, so entries
     * built before initialize() use -1.
     */
    private static int margin = -1;
    private static boolean debugLogging = false;

    public static String getSquareImageSize() {
        return IplaTextUtils.formatDimensions(itemWidth, itemWidth);
    }

    public static String getRatioImageSize() {
        // Height is the width times 1.4091, truncated; for example, itemWidth 500 gives 704 (from
        // 704.55).
        return IplaTextUtils.formatDimensions(itemWidth, (int) (itemWidth * 1.4091F));
    }

    public static String getPosterImageSize() {
        // Height is 0.5655 of the large width; for example, 1048 gives 592 (from 592.644).
        return IplaTextUtils.formatDimensions(largeItemWidth, (int) (largeItemWidth * 0.5655F));
    }

    /**
     * Order matters: margin must be read before any computation, and computeItemWidth must come
     * before computeVodHeights, which derives posterHeight from descriptionWidth.
     */
    public static void initialize() {
        margin = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.margin_normal);
        computeColumnWidths();
        computeDescriptionHeights();
        computeItemWidth();
        computeVodHeights();
        dimensionsReady = true;
        if (debugLogging) {
            DebugLog.verbose(logTag, "Item description height: " + descriptionHeight);
            DebugLog.verbose(logTag, "Item description width: " + descriptionWidth);
            DebugLog.verbose(logTag, "Poster image view height: " + posterHeight);
            DebugLog.verbose(logTag, "VOD image view height: " + vodHeight);
            DebugLog.verbose(logTag, "Poster element height: " + posterElementHeight);
            DebugLog.verbose(logTag, "VOD element height: " + vodElementHeight);
        }
    }

    private static void computeDescriptionHeights() {
        descriptionHeight = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.inner_list_item_description_height_normal);
        descriptionHeightLarge = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.inner_list_item_description_height_large);
    }

    private static void computeVodHeights() {
        // The cast binds only to the literal, so this is integer math, 1409 * descriptionWidth /
        // 1000; descriptionWidth 500 gives 704. With descriptionHeight 100, vodHeight is (704 -
        // 100) / 2 = 302, posterElementHeight is 804 and vodElementHeight is 402.
        posterHeight = (int) 1409.1001F * descriptionWidth / 1000;
        vodHeight = (posterHeight - descriptionHeight) / 2;
        posterElementHeight = descriptionHeight + posterHeight;
        vodElementHeight = posterElementHeight / 2;
    }

    /**
     * Portrait fits two columns with five margins and landscape fits four with seven; for example,
     * width 1080 and margin 16 give (1080 - 80) / 2 = 500 in portrait.
     */
    private static void computeItemWidth() {
        // normal layout
        if (!ScreenUtils.isLandscape()) {
            int marginsTotal = margin * 5;
            descriptionWidth = (ScreenUtils.getScreenWidth() - marginsTotal) / 2;
        } else {
            int marginsTotal = margin * 7;
            descriptionWidth = (ScreenUtils.getScreenWidth() - marginsTotal) / 4;
        }
    }

    /**
     * In landscape, large items take half the width less three margins. A tablet in portrait uses
     * the width less four margins, with small items half of that less one margin, and other
     * devices subtract two margins. For example, a 1080 px phone in portrait with margin 16 gets
     * large 1048 and small (1048 - 48) / 2 = 500.
     */
    private static void computeColumnWidths() {
        if (ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            largeItemWidth = (ScreenUtils.getScreenWidth() - margin * 3) / 2;
            itemWidth = (largeItemWidth - margin * 3) / 2;
        } else if (ScreenUtils.isTablet()) {
            largeItemWidth = ScreenUtils.getScreenWidth() - margin * 4;
            itemWidth = (largeItemWidth - margin) / 2;
        } else {
            largeItemWidth = ScreenUtils.getScreenWidth() - margin * 2;
            itemWidth = (largeItemWidth - margin * 3) / 2;
        }
    }

    /**
     * Sets the list height to fit every row: each adapter view is created fresh and measured
     * unconstrained, the heights are summed, and one divider per gap plus a fixed 120 px is added.
     * For example, three 100 px rows with 2 px dividers give 300 + 4 + 120 = 424. Rows that throw
     * while measuring count as zero, and a null list or adapter leaves the height unchanged.
     */
    public static void measureListHeight(ListView listview) {
        if (listview == null || listview.getAdapter() == null) {
            return;
        }
        ListAdapter listadp = listview.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listadp.getCount(); i++) {
            View listItem = listadp.getView(i, null, listview);
            try {
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            } catch (Exception ex) {
            }
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (listadp.getCount() - 1) + 120);
        listview.setLayoutParams(params);
        listview.requestLayout();
    }

    /**
     * itemWidth splits the screen into columnCount columns separated by columnCount + 1 margins;
     * for example, 1080 px, 2 columns and margin 16 give (1080 - 48) / 2 = 516, and itemHeight is
     * (int)(516 * 1.4091) = 727. Each padding centres a description height in itemHeight, so a
     * normal height of 100 gives (727 - 100) / 2 = 313. Offsets add that padding to the
     * description height, and bottoms add the full item height. The stored margin is
     * margin_xsmall, not the static margin used for the width.
     */
    private static void cacheDimensions(int columnCount) {
        DimensionEntry entry = new DimensionEntry();
        entry.itemWidth = (ScreenUtils.getScreenWidth() - (columnCount + 1) * margin) / columnCount;
        entry.margin = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.margin_xsmall);
        entry.descriptionHeightNormal = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.inner_list_item_description_height_normal);
        entry.descriptionHeightLarge = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.inner_list_item_description_height_large);
        entry.itemHeight = (int) (entry.itemWidth * 1.4091F);
        entry.posterPadding = (entry.itemHeight - entry.descriptionHeightNormal) / 2;
        entry.vodPadding = (entry.itemHeight - entry.descriptionHeightLarge) / 2;
        entry.posterOffsetY = entry.descriptionHeightNormal + entry.posterPadding;
        entry.posterBottom = entry.descriptionHeightNormal + entry.itemHeight;
        entry.vodOffsetY = entry.descriptionHeightLarge + entry.vodPadding;
        entry.vodBottom = entry.descriptionHeightLarge + entry.itemHeight;
        entry.columnWidth = entry.itemWidth;
        entry.posterSlotHeight = entry.columnWidth + entry.descriptionHeightNormal;
        entry.vodSlotHeight = entry.columnWidth + entry.descriptionHeightLarge;
        entries.put(columnCount, entry);
    }

    /**
     * Sums the unconstrained heights of the first number rows; returns 0 for a null list or
     * adapter, or when number exceeds the row count. Rows that throw add nothing.
     */
    public static int measureHeightOfFirst(ListView listview, int number) {
        if (listview == null || listview.getAdapter() == null) {
            return 0;
        }
        ListAdapter listadp = listview.getAdapter();
        if (number > listadp.getCount()) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < number; i++) {
            View listItem = listadp.getView(i, null, listview);
            try {
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            } catch (Exception ex) {
            }
        }
        return totalHeight;
    }

    /**
     * Like the three getters below it, this builds the entry for a column count the first time
     * that count is requested.
     */
    public static int getItemWidth(int columnCount) {
        if (!entries.containsKey(columnCount)) {
            cacheDimensions(columnCount);
        }
        return entries.get(columnCount).itemWidth;
    }

    public static int getDescriptionHeight(int columnCount, boolean large) {
        if (!entries.containsKey(columnCount)) {
            cacheDimensions(columnCount);
        }
        if (large) {
            return entries.get(columnCount).descriptionHeightLarge;
        }
        return entries.get(columnCount).descriptionHeightNormal;
    }

    /**
     * Flags are checked in order: single wins over streatched, which wins over vod; with none set,
     * the poster padding is returned.
     */
    public static int getElementHeight(int columnCount, boolean single, boolean streatched, boolean vod) {
        if (!entries.containsKey(columnCount)) {
            cacheDimensions(columnCount);
        }
        if (single) {
            return entries.get(columnCount).itemHeight;
        }
        if (streatched) {
            return entries.get(columnCount).columnWidth;
        }
        if (vod) {
            return entries.get(columnCount).vodPadding;
        }
        return entries.get(columnCount).posterPadding;
    }

    /**
     * playerMode picks the bottom edge, while otherwise single picks the slot height and the
     * default is the offset. withMargin adds the entry's margin_xsmall value, and the local margin
     * hides the static field. For example, with description height 100, item height 727 and margin
     * 4, a playerMode poster gives 827 + 4 = 831.
     */
    public static int getElementOffset(int columnCount, boolean playerMode, boolean single, boolean withMargin, boolean vod) {
        if (!entries.containsKey(columnCount)) {
            cacheDimensions(columnCount);
        }
        int margin = 0;
        if (withMargin) {
            margin = entries.get(columnCount).margin;
        }

        int result;
        if (playerMode) {
            if (vod) {
                result = entries.get(columnCount).vodBottom;
            } else {
                result = entries.get(columnCount).posterBottom;
            }
        } else {
            if (single) {
                if (vod) {
                    result = entries.get(columnCount).vodSlotHeight;
                } else {
                    result = entries.get(columnCount).posterSlotHeight;
                }
            } else {
                if (vod) {
                    result = entries.get(columnCount).vodOffsetY;
                } else {
                    result = entries.get(columnCount).posterOffsetY;
                }
            }
        }
        return result + margin;
    }

    /**
     * One cached set of sizes per column count; cacheDimensions sets columnWidth equal to
     * itemWidth.
     */
    public static class DimensionEntry {
        public int itemWidth;
        public int columnWidth;
        public int itemHeight;
        public int descriptionHeightNormal;
        public int descriptionHeightLarge;
        public int posterPadding;
        public int vodPadding;
        public int posterOffsetY;
        public int vodOffsetY;
        public int posterBottom;
        public int vodBottom;
        public int posterSlotHeight;
        public int vodSlotHeight;
        public int margin;
    }

    public static View getItemView(int index, ListView listview) {
        return getItemView(index, listview, null);
    }

    /**
     * A visible row is returned as the live child at index - first; otherwise the adapter builds a
     * new view with no recycled one. Any exception during the lookup yields null.
     */
    public static View getItemView(int index, ListView listview, ListAdapter listadapter) {
        View listItem = null;
        try {
            int first = listview.getFirstVisiblePosition();
            int last = first + listview.getChildCount() - 1;
            if (index >= first && index <= last) {
                listItem = listview.getChildAt(index - first);
            } else {
                if (listadapter == null) {
                    listadapter = listview.getAdapter();
                }
                listItem = listadapter.getView(index, null, listview);
            }
        } catch (Exception ex) {

        }
        return listItem;
    }
}
