/*
 * Static helpers that build the pieces of a media grid screen (scroll containers, a recycler view,
 * a weighted row, a loading wheel and a hidden empty view) and compute its numbers: the span count
 * from device type and orientation, the item width ratio, the total grid height and a title
 * character limit. SpacingItemDecoration pads recycler items evenly, and one instance method finds
 * a navigation object by name.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.util.Pair;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentRecyclerView;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section.SectionItem;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * A class generating media grid list layouts that can then be added to some other containers.
 */
public class MediaGridLayouts {
    /**
     * Subtracted from each column's fraction of the width to leave room for margins.
     */
    private static final double MARGIN_RATIO = 0.018;

    /**
     * Unlike createScrollView, fillViewport stays off, so a short child keeps its own height.
     */
    public static NestedScrollView createNestedScrollView(Context context) {
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        return scrollView;
    }

    /**
     * autoSpan true gives 1/7 - 0.018 ≈ 0.125 of the width per item, and false gives 1/5 - 0.018 =
     * 0.182.
     */
    public static double getItemWidthRatio(boolean autoSpan) {
        return (1.0d / getColumnsForLayout(autoSpan)) - MARGIN_RATIO;
    }

    /**
     * Phones get defaultSpan in any orientation, while tablets get defaultPadding in landscape and
     * defaultColumns in portrait, so the result can change after rotation.
     */
    public static int getDefaultSpanCount() {
        int spanCount;

        if (!ScreenUtils.isTablet()) {
            spanCount = MediaGridDefaults.defaultSpan;
        } else {
            if (ScreenUtils.isLandscape()) {
                spanCount = MediaGridDefaults.defaultPadding;
            } else {
                spanCount = MediaGridDefaults.defaultColumns;
            }
        }

        return spanCount;
    }

    public static MediaContentRecyclerView createRecyclerView(Context context) {
        MediaContentRecyclerView recyclerView = new MediaContentRecyclerView(context);
        recyclerView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    /**
     * A null view is ignored. RecyclerView adds up the offsets of every decoration, so calling
     * this twice on one view doubles the spacing.
     */
    public static void addItemDecoration(RecyclerView recyclerView, int hSpacing, int vSpacing) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(hSpacing, vSpacing));
    }

    /**
     * Returns a new array on each call, holding the three values getDefaultSpanCount chooses from.
     */
    public static int[] getSpanCounts() {
        return new int[] {MediaGridDefaults.defaultSpan, MediaGridDefaults.defaultColumns, MediaGridDefaults.defaultPadding};
    }

    public static int[] getSpanSpacings() {
        return new int[] {MediaGridDefaults.defaultMaxSpan, MediaGridDefaults.defaultColumns, MediaGridDefaults.defaultGutter};
    }

    public static ScrollView createScrollView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        return scrollView;
    }

    /**
     * Only RelativeLayout or LinearLayout params get margins (5 left and right, topMargin on top,
     * 0 at the bottom); any other params type passes back unchanged. Setting the params again
     * makes the view lay out again.
     */
    public static void setTopMargin(RecyclerView recyclerView, int topMargin) {
        ViewGroup.LayoutParams recViewParams = recyclerView.getLayoutParams();
        if (recViewParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)recViewParams).setMargins(5, topMargin, 5, 0);
        } else if (recViewParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)recViewParams).setMargins(5, topMargin, 5, 0);
        }

        recyclerView.setLayoutParams(recViewParams);
    }

    /**
     * Children's weights are shared out against weightSum, so a child of weight 1 in a row with
     * weightSum 4 takes a quarter of the free width.
     */
    public static LinearLayout createWeightedRow(Context context, int weightSum) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setWeightSum(weightSum);
        return linearLayout;
    }

    public static LoadingWheel createLoadingWheel(Context context, boolean bottomCentered) {
        LoadingWheel loadingWheel = new LoadingWheel(context);
        loadingWheel.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The cast holds because RelativeLayout params were set just above. The rules take effect
        // only when the wheel sits inside a RelativeLayout parent.
        RelativeLayout.LayoutParams loadParams = (RelativeLayout.LayoutParams)loadingWheel.getLayoutParams();
        if (bottomCentered) {
            loadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            loadParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            loadParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        loadingWheel.setLayoutParams(loadParams);

        return loadingWheel;
    }

    public static View createEmptyView(Context context, View.OnClickListener listener) {
        // Inflating with a null root drops the XML root's layout params, so full-size centred
        // params are set below. The view starts GONE and stays hidden until a caller shows it.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_grid_layout, null, false);
        RelativeLayout.LayoutParams emptyViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        emptyView.setLayoutParams(emptyViewParams);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(listener);

        return emptyView;
    }

    /**
     * Each list entry counts as one cell. The row count is the number of entries divided by
     * spanCount, rounded up, and each row is ratioHeight tall. The mixed option removes half a row
     * when the last row has no posters, and then 20 is added. Example: 7 entries, span 3 and
     * ratioHeight 100 give 300, or 250 with an empty last row, and 270 after the margins.
     */
    public static int calculateGridHeight(List<MediaGridElement[]> adapterItems, int spanCount, int ratioHeight, MediaGridThumbnailOption option) {
        // The zero check also keeps the division and modulo below from failing.
        if (adapterItems == null || adapterItems.isEmpty() || spanCount == 0) {
            return 0;
        }

        boolean isLastRowEmpty = option == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;

        if (isLastRowEmpty) {
            isLastRowEmpty = isLastRowEmpty(adapterItems, spanCount);
        }

        int rowsCount = adapterItems.size() / spanCount;
        if (adapterItems.size() % spanCount != 0) {
            rowsCount++;
        }

        int gridHeight = ((ratioHeight * rowsCount));

        if (isLastRowEmpty) {
            gridHeight = gridHeight - (ratioHeight / 2);
        }

        int hardcodedMarginsInPx = 2 * 10;
        gridHeight = gridHeight + hardcodedMarginsInPx;

        return gridHeight;
    }

    /**
     * Returns true when no entry in the last row has a non-null second element or a first element
     * that shows a poster, and null entries count as empty. The last row starts at the last
     * multiple of spanCount: with span 3, 7 entries check index 6 only, and 6 entries check
     * indices 3 to 5.
     */
    private static boolean isLastRowEmpty(List<MediaGridElement[]> adapterItems, int spanCount) {
        if (adapterItems == null || adapterItems.isEmpty() || spanCount == 0) {
            return false;
        }

        int adapterSize = adapterItems.size();

        int fromIndex = adapterItems.size() % spanCount == 0 ? adapterSize - spanCount : adapterSize - adapterItems.size() % spanCount;

        for (int i = fromIndex; i < adapterSize; i++) {
            MediaGridElement[] drawableElements = adapterItems.get(i);

            if (drawableElements != null && (drawableElements.length > 1 && drawableElements[1] != null
                    || drawableElements[0] != null && drawableElements[0].shouldShowPoster())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts from a device base (phone 10, or 8 when pinned; tablet 13; extra-large tablet 21, so
     * pinned only matters on phones). It takes 2 off when the current text is longer than 12, 20
     * or 30 characters, takes 3, 6 or 8 off for packs, then keeps three fifths in landscape.
     * Example: an unpinned phone with a 15-character pack title in landscape gives 10 - 2 - 3 = 5,
     * then 15 / 5 = 3.
     */
    public static int getTitleMaxLength(TextView titleTextView, UIObject tile, boolean pinned) {
        int maxCharsCount = pinned ? 8 : 10;

        int charsLimitToShortenTitle = 12;

        boolean isTablet = ScreenUtils.isTablet();
        boolean isTabletXLarge = ScreenUtils.isTabletXLarge();

        if (isTablet) {
            maxCharsCount = 13;
            charsLimitToShortenTitle = 20;

            if (isTabletXLarge) {
                maxCharsCount = 21;
                charsLimitToShortenTitle = 30;
            }
        }

        int textLength = titleTextView.getText().length();

        if (textLength > charsLimitToShortenTitle) {
            maxCharsCount = maxCharsCount - 2;
        }

        if (tile.getUIObjectType() == UIObjectTypes.PACK) {
            if (isTablet) {

                if (isTabletXLarge) {
                    maxCharsCount = maxCharsCount - 8;
                } else {
                    maxCharsCount = maxCharsCount - 6;
                }
            } else {
                maxCharsCount = maxCharsCount - 3;
            }
        }

        if (ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            maxCharsCount = (3 * maxCharsCount) / 5;
        }

        return maxCharsCount;
    }

    /**
     * The counts are fixed and do not depend on screen size; getItemWidthRatio divides by this
     * value.
     */
    public static int getColumnsForLayout(boolean autoSpan) {
        return autoSpan ? 7 : 5;
    }

    /**
     * Even indices go to the left list and odd ones to the right, in order, so 5 items give left
     * 0, 2, 4 and right 1, 3. Null or empty input returns null, not two empty lists.
     */
    public static Pair<List<SectionItem>, List<SectionItem>> splitIntoColumns(List<SectionItem> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<SectionItem> left = new ArrayList<>();
        List<SectionItem> right = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (i % 2 == 0) {
                left.add(items.get(i));
            } else {
                right.add(items.get(i));
            }
        }

        return new Pair<>(left, right);
    }

    /**
     * Unlike the rest of the class, this is an instance method. It returns the first index whose
     * name matches, skipping null entries, or -1 when there is no match or an input is null.
     */
    public int findNavigationObjectIndex(String name, List<NavigationObject> navigationObjects) {
        if (name == null || navigationObjects == null) {
            return -1;
        }

        for (int i = 0; i < navigationObjects.size(); i++) {
            if (navigationObjects.get(i) == null) {
                continue;
            }

            if (name.equals(navigationObjects.get(i).getName())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Every item gets the same offset on all four sides, so neighbouring items sit twice the
     * spacing apart while edge items keep a single spacing to the border. getSpacing reports only
     * the vertical value.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpacing;
        private final int verticalSpacing;

        public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
        }

        public int getSpacing() {
            return verticalSpacing;
        }
    }

}
