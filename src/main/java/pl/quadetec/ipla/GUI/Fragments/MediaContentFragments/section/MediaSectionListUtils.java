/*
 * Static helpers for the section list: they measure row heights to turn list positions into scroll
 * offsets, refresh SectionAdapter contents with the matching notify call, and read visible
 * positions and layout weights. Heights are measured with no size limits, so they give each row's
 * natural height rather than its laid-out height. scrollToPosition posts a SectionScrollRunnable
 * that uses getItemsHeight later.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridDefaults;

public class MediaSectionListUtils {

    private static final String TAG = "MediaSectionListUtils";
    /**
     * Delay before a posted scroll runs.
     */
    private static final int SCROLL_DELAY_MS = 1000;

    /**
     * Returns 0 for a null manager, a negative position, or any exception, such as a position that
     * has no view at the moment.
     */
    public static int getSectionItemHeight(RecyclerView.LayoutManager layoutManager, int currentRecyclerPagePosition) {
        if (layoutManager != null && currentRecyclerPagePosition >= 0) {
            try {
                View sectionView = layoutManager.findViewByPosition(currentRecyclerPagePosition);
                sectionView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return sectionView.getMeasuredHeight();
            } catch (Exception e) {
                Log.d(TAG, "Get section item height exception: " + Log.getStackTraceString(e));
            }
        }

        return 0;
    }

    /**
     * Sums the heights of positions 0 to position - 1, which is the top offset of the given
     * position; e.g. rows of 200 and 300 with position 2 give 500, and position 0 gives 0.
     */
    public static int getItemsHeight(RecyclerView.LayoutManager layoutManager, int currentRecyclerPagePosition) {
        if (layoutManager != null && currentRecyclerPagePosition >= 0) {
            int height = 0;
            for (int i = 0; i < currentRecyclerPagePosition; i++) {
                height += MediaSectionListUtils.getSectionItemHeight(layoutManager, i);
            }

            return height;
        }
        return 0;
    }

    /**
     * Null adapter or items are ignored; the whole list is redrawn.
     */
    public static void addItemsAndNotify(SectionAdapter adapter, List<SectionItem> items) {
        if (items == null || adapter == null) {
            return;
        }
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    public static void setItemsAndNotify(SectionAdapter adapter, List<SectionItem> items) {
        if (items == null || adapter == null) {
            return;
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Two lists side by side share one scroll; running column heights find the first index whose
     * column bottom passes the scroll offset. E.g. scroll 250, left row 200, right row 300: index
     * 0 gives 200, not past; index 1 gives 300, so 1 is returned. Returns 0 at the top or when
     * nothing passes.
     */
    public static int findDoubleListPosition(NestedScrollView nestedScrollView, RecyclerView.LayoutManager layoutManagerLeft, RecyclerView.LayoutManager layoutManagerRight, int doubleItemsCount) {
        if (nestedScrollView != null && layoutManagerLeft != null && layoutManagerRight != null && doubleItemsCount > 0) {
            int currentScroll = nestedScrollView.getScrollY();
            if (currentScroll == 0) {
                return 0;
            }

            int scrollLeft = 0;
            int scrollRight = 0;
            // items alternate between the left (even) and the right (odd) list
            for (int i = 0; i < doubleItemsCount; i++) {
                try {
                    // Index i maps to row i / 2 of its column, so index 5 is row 2 of the right
                    // list.
                    int recyclerPosition = i / 2;
                    if (i % 2 == 0) {
                        scrollLeft += MediaSectionListUtils.getSectionItemHeight(layoutManagerLeft, recyclerPosition);
                        if (scrollLeft > currentScroll) {
                            return i;
                        }
                    } else {
                        scrollRight += MediaSectionListUtils.getSectionItemHeight(layoutManagerRight, recyclerPosition);
                        if (scrollRight > currentScroll) {
                            return i;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception during current double list selection calculation " + Log.getStackTraceString(e));
                }
            }
        }
        return 0;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the call must come from a thread that
     * has one; a failure is logged and no scroll happens.
     */
    public static void scrollToPosition(NestedScrollView nestedScrollView, RecyclerView.LayoutManager layoutManager, int position) {
        try {
            Log.d(TAG, "Scroll to recycler position " + position);
            Handler handler = new Handler();
            handler.postDelayed(new SectionScrollRunnable(layoutManager, position, nestedScrollView), SCROLL_DELAY_MS);
        } catch (Exception e) {
            Log.e(TAG, "Exception during scrolling! " + Log.getStackTraceString(e));
        }
    }

    public static void clearAdapter(SectionAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * true gives the first fully visible position, false the first partly visible one.
     */
    public static int getEdgeVisiblePosition(GridLayoutManager layoutManager, boolean firstPosition) {
        if (layoutManager == null) {
            return 0;
        }
        return firstPosition ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Marks every item through setSelected(true).
     */
    public static void setAllItemsExpanded(List<SectionItem> sectionItems) {
        if (sectionItems == null) {
            return;
        }
        for (int i = 0; i < sectionItems.size(); i++) {
            sectionItems.get(i).setSelected(true);
        }
    }

    /**
     * Notifies only the inserted range; e.g. 10 items plus 5 new gives an insert of 5 at position
     * 10.
     */
    public static void appendItemsAndNotify(SectionAdapter adapter, List<SectionItem> newItems) {
        if (newItems == null || adapter == null) {
            return;
        }

        int itemsCount = adapter.getItemCount();
        adapter.addItems(newItems);
        adapter.notifyItemRangeInserted(itemsCount, adapter.getItemCount() - itemsCount);
    }

    /**
     * Changes the view's own params object and returns it; the view's params must be LinearLayout
     * params or the cast throws.
     */
    public static LinearLayout.LayoutParams setWeight(View view, int weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        return params;
    }

    /**
     * Three entries, all the default margin.
     */
    public static int[] createDefaultSpacing() {
        int margin = MediaGridDefaults.defaultMargin;
        return new int[]{margin, margin, margin};
    }

}
