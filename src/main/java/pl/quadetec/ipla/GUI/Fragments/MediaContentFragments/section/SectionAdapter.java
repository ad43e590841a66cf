/*
 * Shows a vertical list of media sections, with an optional header view at position 0 and an
 * optional trailing view (held in emptyView) at the last position. Each section row has an
 * optional header media item, a nested thumbnail grid driven by that section's own
 * MediaGridAdapter, and an expand toggle. onBindViewHolder maps an adapter position to a
 * SectionItem by subtracting the header offset, then runs bindHeader, bindThumbnailGrid,
 * bindSelection and bindLoadMore in that order. Span counts are picked from a three-slot array
 * (phone, tablet portrait, tablet landscape), and SectionItem.createGridAdapter uses the same
 * indexing. Each item's grid adapter must be created before its row is bound.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import android.support.v4.util.Pair;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.CustomViews.media.MediaDimensionUtils;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaSectionConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentAdapter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentClickListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridAdapter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.NavigationObjectListener;
import pl.quadetec.ipla.GUI.Utils.RestrictionDrawables;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class SectionAdapter extends MediaContentAdapter {
    /**
     * Stored by setCallbacks; it is not read by the code shown here.
     */
    ItemSelectListener callbacks;
    /**
     * When non-null, bindSelection routes taps on the expand area through PositionClickListener
     * instead of toggling the item directly.
     */
    NavigationObjectListener selectionListener;
    private List<SectionItem> items;
    private boolean endReached;
    private boolean showSubtitle = false;
    List<NavigationObject> navigationObjects;
    /**
     * One listener instance is built with the adapter and shared by every row's upper panel in
     * bindLoadMore.
     */
    private View.OnClickListener loadMoreListener = new ShowDialogClickListener(this);
    /**
     * Three entries indexed as in getSpanCount: 0 for phones, 1 for tablet portrait, 2 for tablet
     * landscape.
     */
    private int[] spanCounts;

    public SectionAdapter(@NonNull Context context, @NonNull MediaContentFragmentConfiguration configuration, View headerView, View footerView,
            int[] spanCounts) {
        this.configuration = configuration;
        this.context = context;
        // The footer view is kept in the inherited emptyView field, which getItemCount,
        // isLastPosition and setFooterVisible all read.
        this.emptyView = footerView;
        this.headerView = headerView;
        this.spanCounts = spanCounts;
    }

    private int getHeaderOffset() {
        // 1 when a header occupies position 0, so row position p maps to items index p minus this
        // value.
        return headerView == null ? 0 : 1;
    }

    final Activity getActivity() {
        // Null when the context is not an Activity, for example an application context.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        int itemCount1 = headerView == null ? 0 : 1;
        int itemCount2 = emptyView == null ? 0 : 1;
        int size = items != null ? items.size() : 0;
        // Header plus trailing view plus sections; with both views present and 5 sections this
        // gives 7 rows.
        itemCount = itemCount1 + itemCount2 + size;
        return itemCount;
    }

    /**
     * Type 0 is the header, 2 is the trailing view and 1 is a section row; with a header, a
     * trailing view and 5 sections, position 0 is 0, positions 1 to 5 are 1 and position 6 is 2.
     */
    @Override public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        if (isLastPosition(position)) {
            return 2;
        }
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the bind when there is no data, the holder is not a section row, the position is
        // not a section, or the mapped item is null; the extra size check covers the no-header
        // case, where the position is used as the index directly.
        if (items == null || ((headerView == null && (items.size() <= position || items.get(position) == null)) || !(holder instanceof SectionMediaViewHolder)) || getItemViewType(position) != 1
                || items.get(position - getHeaderOffset()) == null) {
            return;
        }
        SectionMediaViewHolder viewHolder = (SectionMediaViewHolder) holder;
        SectionItem item = items.get(position - getHeaderOffset());
        String key = item.getKey();
        // With subtitles on, the key is split into title and subtitle; if either part is missing
        // the secondary line is hidden and the whole key stays as the title.
        if (showSubtitle) {
            Pair<String, String> titleSubtitlePair = IplaTextUtils.splitToPair(key);
            if (titleSubtitlePair != null && titleSubtitlePair.first != null && titleSubtitlePair.second != null) {
                key = titleSubtitlePair.first;
                viewHolder.secondaryTitle.setText(titleSubtitlePair.second);
                viewHolder.secondaryTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.secondaryTitle.setVisibility(View.GONE);
            }
        }
        viewHolder.title.setText(key);
        // When section titles are shown, the first object is drawn as a large header, so
        // bindThumbnailGrid puts only the remaining objects in the grid.
        if (((MediaSectionConfiguration) configuration).showTitle) {
            bindHeader(item, viewHolder);
        } else {
            viewHolder.headerNormal.setVisibility(View.GONE);
            viewHolder.headerPoster.setVisibility(View.GONE);
        }
        bindThumbnailGrid(item, viewHolder);
        // The selection index is the position without the header offset, so PositionClickListener
        // receives the index into items.
        bindSelection(item, viewHolder, position - getHeaderOffset());
        bindLoadMore(viewHolder);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row;
        switch (viewType) {
            case 0:
                // The header view passed to the constructor is wrapped directly, not inflated, so
                // it is reused as is.
                return new SectionFooterViewHolder(headerView);
            case 1:
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_adapter_element, parent, false);
                return new SectionMediaViewHolder(row);
            case 2:
                return new SectionHeaderViewHolder(emptyView);
        }
        // Unknown view types yield null.
        return null;
    }

    final NavigationObject getNavigationObject(int position) {
        // Returns null for positions past the end of the list or when no list has been set.
        if (navigationObjects != null && navigationObjects.size() > position) {
            return navigationObjects.get(position);
        }
        return null;
    }


    /**
     * The item's grid adapter must already exist (SectionItem.createGridAdapter); it is filled
     * only when it reports no media elements, so rebinding a recycled row does not add the same
     * objects again.
     */
    private void bindThumbnailGrid(SectionItem item, SectionMediaViewHolder viewHolder) {
        MediaGridAdapter adapter = item.getGridAdapter();
        if (adapter.countMediaElements() == 0) {
            if (((MediaSectionConfiguration) configuration).showTitle) {
                adapter.addItems(item.getExtraItems());
            } else {
                adapter.addItems(item.getItems());
            }
        }

        MediaGridThumbnailOption thumbnailOption = adapter.getThumbnailOption();
        setupGrid(viewHolder.recyclerView);
        viewHolder.recyclerView.setAdapter(adapter);
        // The holder's expanded flag ensures the spacing decoration is added once per holder;
        // without it each rebind of a recycled row would stack another decoration.
        if (!viewHolder.getExpanded()) {
            int spacing = ScreenUtils.dpToPx(5);
            // Mixed poster and thumbnail grids get no top spacing; all others get 10.
            int topSpacing = (thumbnailOption == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS) ? 0 : 10;
            MediaGridLayouts.addItemDecoration(viewHolder.recyclerView, spacing, topSpacing);
            viewHolder.setExpanded();
        }
        // The nested grid's height is set from the item count, span count and item height, so the
        // whole grid shows inside the outer list instead of scrolling on its own.
        viewHolder.recyclerView.getLayoutParams().height = MediaGridLayouts
                .calculateGridHeight(adapter.getCurrentItems(), getSpanCount(), adapter.getItemHeight(), thumbnailOption);
    }

    public void setShowSubtitle(boolean bool) {
        this.showSubtitle = bool;
    }

    public void setNavigationObjects(List<NavigationObject> navigationObjects) {
        this.navigationObjects = navigationObjects;
    }

    public boolean isLastPosition(int position) {
        // Only true when a trailing view exists and the position is the final row.
        return emptyView != null && position == getItemCount() - 1;
    }

    public void setEndReached() {
        this.endReached = true;
    }

    /**
     * Poster headers use a portrait image of item width by about 1.41 times that, for example 200
     * px wide gives (int) 281.82 = 281 px; other headers use a wide image at 0.5655 of the large
     * width, for example 400 gives 226.
     */
    private void bindHeader(SectionItem item, SectionMediaViewHolder viewHolder) {
        UIObject media = item.getHeaderItem();
        if (media == null) {
            // A section with no objects has no header, so both header layouts are hidden and
            // nothing else is bound.
            DebugLog.fatal(SectionAdapter.class.getSimpleName(), "Header media def null");
            viewHolder.headerNormal.setVisibility(View.GONE);
            viewHolder.headerPoster.setVisibility(View.GONE);
            return;
        }

        if (MediaUtils.hasPoster(media)) {
            loadImage(media, viewHolder.posterImage, null, MediaDimensionUtils.itemWidth,
                    (int) (MediaDimensionUtils.itemWidth * 1.4091F), true, item.isPromoBox());
            bindPromoItem(item, viewHolder);
        } else {
            bindImage(media, viewHolder.headerImage, null, MediaDimensionUtils.largeItemWidth,
                    (int) (MediaDimensionUtils.largeItemWidth * 0.5655F), false, item.isPromoBox());
            bindStandardItem(item, viewHolder);
        }
    }

    private void bindStandardItem(SectionItem item, SectionMediaViewHolder viewHolder) {
        // Tablets show validity in a separate view; the chosen view is passed to hideView, which
        // only hides the price layout.
        TextView tabletValidity = ScreenUtils.isTablet() ? viewHolder.tabletValidityTime : viewHolder.validityTime;
        // No description view is passed, so the standard header sets title, category and age
        // rating only.
        bindTextViews(item, viewHolder.descriptionTitle, viewHolder.category, null,
                viewHolder.ageRestriction);
        hideView(item, tabletValidity, viewHolder.priceLayout, viewHolder.priceLeft,
                viewHolder.priceRight, viewHolder.priceCurrency);
        applyPriceWeights(item.getHeaderItem(), viewHolder.descriptionInfoLayout,
                viewHolder.priceLayout);
        viewHolder.headerNormal.setVisibility(View.VISIBLE);
        viewHolder.headerPoster.setVisibility(View.GONE);
        // descriptionLayout and headerImage become click targets that open the header item through
        // MediaContentClickListener.
        bindTitle(viewHolder.descriptionLayout, item.getHeaderItem());
        bindImageView(viewHolder.headerImage, item.getHeaderItem());
        bindProgress(item.getHeaderItem(), viewHolder.headerProgressBar);
        bindVisibility(item.getHeaderItem(), viewHolder.padlock);
    }

    public void setCallbacks(ItemSelectListener callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isHeaderPosition(int position) {
        // Position 0 is the header only when a header view was supplied.
        return headerView != null && position == 0;
    }

    private void bindPromoItem(SectionItem item, SectionMediaViewHolder viewHolder) {
        TextView tabletValidity = ScreenUtils.isTablet() ? viewHolder.posterTabletValidityTime
                : viewHolder.posterValidityTime;
        // The poster layout also gets a description, with its line limit set in bindTextViews.
        bindTextViews(item, viewHolder.posterTitle, viewHolder.posterCategory,
                viewHolder.description, viewHolder.posterAgeRestriction);
        hideView(item, tabletValidity, viewHolder.posterPriceLayout, viewHolder.posterPriceLeft,
                viewHolder.posterPriceRight, viewHolder.posterPriceCurrency);
        viewHolder.headerNormal.setVisibility(View.GONE);
        viewHolder.headerPoster.setVisibility(View.VISIBLE);
        bindTitle(viewHolder.posterDescriptionLayout, item.getHeaderItem());
        bindImageView(viewHolder.posterImage, item.getHeaderItem());
        bindProgress(item.getHeaderItem(), viewHolder.posterProgressBar);
        bindVisibility(item.getHeaderItem(), viewHolder.posterPadlock);
    }

    public void setFooterVisible(boolean visible) {
        if (emptyView == null) {
            return;
        }

        // Hiding zeroes the view's layout width and height as well as setting it GONE, so it takes
        // no space in the list.
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView.getLayoutParams() != null) {
                emptyView.getLayoutParams().width = 0;
                emptyView.getLayoutParams().height = 0;
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    private void applyPriceWeights(UIObject headerItem, RelativeLayout descriptionInfo,
            RelativeLayout priceLayout) {
        // Both layouts' params are cast to LinearLayout.LayoutParams, so each view must sit
        // directly in a LinearLayout.
        if (headerItem != null && descriptionInfo != null && priceLayout != null && context != null) {
            int titleWeight;
            int priceWeight;
            titleWeight = context.getResources().getInteger(R.integer.main_list_vod_header_title_weight);
            priceWeight = context.getResources().getInteger(R.integer.main_list_vod_header_price_weight);

            LinearLayout.LayoutParams descriptionInfoLayoutParams = (LinearLayout.LayoutParams) descriptionInfo
                    .getLayoutParams();
            LinearLayout.LayoutParams priceRightLayoutParams = (LinearLayout.LayoutParams) priceLayout
                    .getLayoutParams();
            // When prices are shown and the item is available, resource weights split the row;
            // otherwise the description takes weight 100 and the price layout 0, so it fills the
            // row.
            if (configuration.showPrices && headerItem.isAvailable()) {
                descriptionInfoLayoutParams.weight = titleWeight;
                priceRightLayoutParams.weight = priceWeight;
            } else {
                descriptionInfoLayoutParams.weight = 100;
                priceRightLayoutParams.weight = 0;
            }
            descriptionInfo.setLayoutParams(descriptionInfoLayoutParams);
            priceLayout.setLayoutParams(priceRightLayoutParams);
        }
    }

    private int getSpanCount() {
        // Reads the orientation at call time, so after a rotation the next bind picks the new
        // slot.
        return !ScreenUtils.isTablet() ? spanCounts[0]
                : ScreenUtils.isLandscape() ? spanCounts[2] : spanCounts[1];
    }

    public void setItems(List<SectionItem> items) {
        this.items = items;
    }

    public void refreshItems() {
        // Each item that already has a grid adapter gets a new one sized for the current device
        // mode; items whose adapter was never created are skipped.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getGridAdapter() != null) {
                    items.get(i).createGridAdapter(ScreenUtils.isTablet(),
                            ScreenUtils.isLandscape());
                    items.get(i).getGridAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    private void bindTextViews(SectionItem item, TextView title, TextView category,
            TextView description, ImageView ageRestriction) {
        // The header item must be non-null here; bindHeader returns earlier when it is null.
        bindTitle(title, item.getHeaderItem());
        category.setText(item.getHeaderItem().getDisplayedCategory());
        if (description != null) {
            description.setText(item.getHeaderItem().getDisplayedDescription());
            // The description's line limit depends on the header item and on whether prices are
            // shown, via MediaGridLayouts.getTitleMaxLength.
            description.setMaxLines(
                    MediaGridLayouts.getTitleMaxLength(description, item.getHeaderItem(),
                            configuration.showPrices));
        }
        ageRestriction.setImageDrawable(
                RestrictionDrawables.getAgeRatingDrawable(item.getHeaderItem().getAgeRestriction()));
    }

    private void hideView(SectionItem item, TextView validityTime, View priceLayout,
            TextView left, TextView right, TextView currency) {
        // Only the price layout is changed here; the validity and price text views are left
        // untouched.
        priceLayout.setVisibility(View.GONE);
    }

    /**
     * A tap on the header's description area opens the header item.
     */
    private void bindTitle(View descriptionLayout, UIObject headerItem) {
        if (descriptionLayout == null || headerItem == null) {
            return;
        }
        descriptionLayout.setOnClickListener(new MediaContentClickListener(this, headerItem, descriptionLayout));
    }

    /**
     * A tap on the header's image opens the header item.
     */
    private void bindImageView(View imageView, UIObject headerItem) {
        if (imageView == null || headerItem == null) {
            return;
        }
        imageView.setOnClickListener(new MediaContentClickListener(this, headerItem, imageView));
    }

    /**
     * Overload for TextView that sets the displayed title; Java picks between this and the View
     * overload by the argument's declared type.
     */
    private void bindTitle(TextView titleLayout, UIObject headerItem) {
        if (titleLayout == null || headerItem == null) {
            return;
        }

        titleLayout.setText(headerItem.getDisplayedTitle());
    }

    private void bindSelection(SectionItem item, SectionMediaViewHolder viewHolder, int position) {
        if (isSelectionHidden(item)) {
            viewHolder.expandButtonLayout.setVisibility(View.GONE);
        } else {
            viewHolder.expandButtonLayout.setVisibility(View.VISIBLE);

            // The old listener is removed before setChecked so that restoring the state of a
            // recycled row does not fire the previous item's listener.
            viewHolder.expandButton.setOnCheckedChangeListener(null);
            // The toggle shows checked when the item is not selected, so its checked state is the
            // inverse of the item's selected flag.
            viewHolder.expandButton.setChecked(!item.isSelected());

            if (selectionListener != null) {
                // With a selection listener the toggle itself is disabled and the whole layout's
                // click is reported by position.
                viewHolder.expandButton.setEnabled(false);
                viewHolder.expandButton.setClickable(false);
                viewHolder.expandButtonLayout.setOnClickListener(new PositionClickListener(this,
                        position));
            } else {
                viewHolder.expandButton.setEnabled(true);
                viewHolder.expandButton.setOnCheckedChangeListener(
                        new ItemCheckedListener(this, item, viewHolder));
            }
        }
    }

    private boolean isSelectionHidden(SectionItem item) {
        if (item == null) {
            return true;
        } else if (!configuration.expandable || (item.getItems() != null
                && item.getItems().size() == 1) || (item.getGridAdapter() != null
                && item.getGridAdapter().getItems() != null
                && item.getGridAdapter().getItems().size() <= 2)) {
            return true;
        }
        return false;
    }

    void expandItem(SectionItem item, SectionMediaViewHolder viewHolder) {
        if (configuration.expandable) {
            // Toggling selection also turns the grid adapter's filter on or off through
            // SectionItem.setSelected, and the grid height is then recalculated from the adapter's
            // current items.
            item.setSelected(!item.isSelected());
        } else {
            item.setSelected(false);
        }
        MediaGridAdapter adapter = item.getGridAdapter();
        viewHolder.recyclerView.getLayoutParams().height = MediaGridLayouts
                .calculateGridHeight(adapter.getCurrentItems(), getSpanCount(),
                        adapter.getItemHeight(), adapter.getThumbnailOption());
    }

    public void setSelectionListener(NavigationObjectListener listener) {
        this.selectionListener = listener;
    }

    private void bindLoadMore(SectionMediaViewHolder viewHolder) {
        // The green dots and the load-more click are active only when navigation objects were set
        // and the section configuration is expanded.
        if (navigationObjects == null || !((MediaSectionConfiguration) configuration).expanded) {
            viewHolder.greenDots.setVisibility(View.GONE);
        } else {
            viewHolder.greenDots.setVisibility(View.VISIBLE);
            viewHolder.upperPanel.setOnClickListener(loadMoreListener);
        }
    }

    private void setupGrid(RecyclerView gridView) {
        gridView.setHasFixedSize(false);
        // A new GridLayoutManager is set on every bind so the span count follows the current
        // orientation.
        gridView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));
    }

    public void addItems(List<SectionItem> items) {
        // Appends to an existing non-empty list; otherwise the given list object itself becomes
        // the backing list, so later appends also change the caller's list.
        if (this.items != null && !this.items.isEmpty()) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    public int getItemsCount() {
        // Counts sections only, without the header and trailing rows counted by getItemCount.
        return items == null ? 0 : items.size();
    }
}
