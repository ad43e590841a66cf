/*
 * Builds a RecyclerView grid from lists of media objects. Each row holds up to two media elements,
 * with an optional header view first and an optional footer view last. Items arrive through
 * addItems or replaceItems, are kept as pending input, and are arranged into rows by
 * MediaGridArranger; a filter can limit the display to the first rows. calculateDimensions must
 * run before binding, because binding reads the pixel sizes it stores. The thumbnail option
 * chooses between a two-slot mixed layout and single forced posters or thumbnails. Adapter
 * positions are offset by the header.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaContentAdapter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfiguration;
import pl.quadetec.ipla.GUI.Utils.RestrictionDrawables;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaDefWithChannelInfo;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ActivityUtils;

public class MediaGridAdapter extends MediaContentAdapter {

    /**
     * Header is only position 0 and footer only the last position; every position between them is
     * a row.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private final String TAG = MediaGridAdapter.class.getSimpleName();
    /**
     * Arranged rows; each array is read as a pair, where slot 0 is the top or only element and
     * slot 1 is the optional second element.
     */
    private ArrayList<MediaGridElement[]> allItems;
    /**
     * Rows the RecyclerView shows. This is the allItems list itself when the filter is off, and a
     * new list of leading rows when it is on.
     */
    private ArrayList<MediaGridElement[]> displayedItems;
    private MediaGridThumbnailOption thumbnailOption;
    /**
     * Every raw item added since the last replaceItems, replayed by resetItems to rebuild the rows
     * from scratch.
     */
    private List<UIObject> pendingItems;
    private int itemsPerRow;
    private int columnCount = 1;
    /**
     * Multiplied by itemsPerRow to give the column count passed to the layout calculator.
     */
    private int spanFactor;
    /**
     * Base value for the title and validity line limits computed in bindTexts.
     */
    private int spacing = 2;
    /**
     * Set from the calculator's totalWidth, and applied as the row height only in the mixed
     * layout.
     */
    private int itemHeight;

    /**
     * Image height for 1/2 items layout
     */
    private int imageHeight;

    /**
     * Image width for 1/2 items layout
     */
    private int imageWidth;

    /**
     * Image height for 1/1 items layout
     */
    private int posterHeight;

    /**
     * Description block height, only in 1/2 items layout
     */
    private int descriptionHeight;

    private boolean filterEnabled = false;
    private boolean packListMode;

    /**
     * Stores views and settings only; no sizes are computed here, so calculateDimensions still has
     * to be called. The thumbnail option is read from the configuration once.
     */
    public MediaGridAdapter(Context context, MediaContentFragmentConfiguration configuration, int itemsPerRow, int spanFactor, int columnCount, boolean packListMode, View headerView, View emptyView) {
        this.configuration = configuration;
        this.itemsPerRow = itemsPerRow;
        this.columnCount = columnCount;
        this.headerView = headerView;
        this.emptyView = emptyView;
        this.context = context;
        this.packListMode = packListMode;
        this.spanFactor = spanFactor;
        thumbnailOption = this.configuration.thumbnailOption;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public MediaGridThumbnailOption getThumbnailOption() {
        return thumbnailOption;
    }

    /**
     * Drops the arranged rows and rebuilds them in one pass from all pending items, for example
     * after setItemsPerRow. With no pending items both lists stay null and no change is reported.
     */
    public void resetItems() {
        allItems = null;
        displayedItems = null;
        if (pendingItems != null && !pendingItems.isEmpty()) {
            applyItems(pendingItems);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with a header, a footer and 5 rows the count is 7.
        int headerCount = headerView == null ? 0 : 1;
        int footerCount = emptyView == null ? 0 : 1;

        int itemsCount = displayedItems != null ? displayedItems.size() : 0;

        return headerCount + itemsCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound until rows exist. Without a header, positions past the rows and null
        // rows are skipped here too.
        if (displayedItems == null || (headerView == null && !(displayedItems.size() > position && displayedItems.get(position) != null))) {
            return;
        }
        // Only row holders at row positions are bound. The adapter position minus the header count
        // gives the row index, for example position 3 with a header is row 2.
        if (holder instanceof ElementViewHolder && getItemViewType(position) == VIEW_TYPE_ITEM && displayedItems.get(position - headerCount()) != null) {
            ElementViewHolder elementViewHolder = (ElementViewHolder) holder;
            // In the mixed layout the row and both description blocks get fixed pixel heights. If
            // calculateDimensions has not run, these values are 0.
            if (thumbnailOption == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS) {
                //set sizes manually
                View itemView = elementViewHolder.itemView;
                itemView.getLayoutParams().height = itemHeight;

                RelativeLayout r = elementViewHolder.topDescriptionLayout;
                r.getLayoutParams().height = descriptionHeight;
                r = elementViewHolder.bottomDescriptionLayout;
                r.getLayoutParams().height = descriptionHeight;
            }
            bindElement(elementViewHolder, position - headerCount(), imageWidth, posterHeight, imageHeight, descriptionHeight);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // Header and footer holders wrap the single views given to the constructor; they
                // are not inflated.
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_ITEM:
                Context context = viewGroup.getContext();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Every row inflates the two-half layout; bindElement later decides whether the
                // bottom half is shown.
                View itemView = layoutInflater.inflate(R.layout.media_grid_double_element, viewGroup, false);

                itemView.getLayoutParams();

                return new ElementViewHolder(itemView);
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(emptyView);
        }
        return null;
    }

    /**
     * The first batch list becomes the pending list itself, so later batches are appended into
     * that same list object.
     */
    private void addPendingItems(List<UIObject> items) {
        if (pendingItems == null) {
            pendingItems = items;
        } else {
            pendingItems.addAll(items);
        }
    }

    /**
     * The first batch builds the layout from scratch. Later batches are converted to cells and
     * appended to the existing rows, and the old row count is passed on so that only the tail is
     * refreshed and the new rows are reported as inserted.
     */
    private void applyItems(List<UIObject> items) {
        int visibleSize = 0;
        if (allItems == null) {
            allItems = MediaGridArranger.buildGridLayout(items, itemsPerRow, columnCount, thumbnailOption);
        } else {
            visibleSize = allItems.size();
            allItems = MediaGridArranger.appendToLayout(MediaGridArranger.toGridCells(items, thumbnailOption), allItems, itemsPerRow, columnCount);
        }
        updateVisibleItems(visibleSize);
    }

    /**
     * Pack mode takes priority over the thumbnail option, and a null option is sized like the
     * mixed layout. The calculator receives itemsPerRow times spanFactor columns, so 2 and 2 give
     * 4 columns. The results are cached in fields that every bind reads, and they change only when
     * this method runs again.
     */
    public void calculateDimensions() {
        FragmentActivity activity = ActivityUtils.getFragmentActivity(context);
        MediaGridDimensions dimensions;

        if (packListMode) {
            Log.d(TAG, "calculateDimensions - packListMode");
            dimensions = MediaGridLayoutCalculator.calculatePackDimensions(activity, itemsPerRow * spanFactor);
        } else if (thumbnailOption == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS || thumbnailOption == null) {
            Log.d(TAG, "calculateDimensions - mixed posters and thumbnails");
            dimensions = MediaGridLayoutCalculator.calculatePosterDimensions(activity, itemsPerRow * spanFactor);
        } else {
            Log.d(TAG, "calculateDimensions - other");
            dimensions = MediaGridLayoutCalculator.calculateDimensions(activity, itemsPerRow * spanFactor, thumbnailOption);
        }

        // totalWidth holds a height in every calculator method: the image height plus the
        // description height.
        itemHeight = dimensions.totalWidth;
        imageWidth = dimensions.columnWidth;

        posterHeight = dimensions.posterHeight;
        imageHeight = dimensions.thumbnailHeight;
        descriptionHeight = dimensions.descriptionHeight;
    }

    /**
     * Hiding also sets the footer's layout width and height to 0 so it takes no space; showing
     * changes only the visibility.
     */
    public void setFooterVisible(boolean footer) {
        if (emptyView == null) {
            return;
        }
        if (footer) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView.getLayoutParams() != null) {
                emptyView.getLayoutParams().width = 0;
                emptyView.getLayoutParams().height = 0;
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    /**
     * Helper method for updating visible items after e.g. filter changed
     *
     * @param previousSize number of rows before the update
     */
    private void updateVisibleItems(int previousSize) {
        // Refreshes from one row-chunk before the old end up to the old end, and reports the rows
        // after it as inserted, both after the header. For example, 8 old rows with itemsPerRow 3
        // refresh rows 5 to 7. It starts at 0 when there were fewer old rows than itemsPerRow.
        // Under the filter, the counts are those of the shown rows.
        int previousCount = filterEnabled ? (displayedItems != null ? displayedItems.size() : 0) : previousSize;
        int offsetStart = previousSize - itemsPerRow;
        if (offsetStart < 0) offsetStart = 0;
        if (filterEnabled) {
            displayedItems = getFilteredItems();
        } else {
            displayedItems = allItems;
        }
        int itemsCount = displayedItems != null ? displayedItems.size() : 0;
        notifyItemRangeChanged(headerCount() + offsetStart, previousCount - offsetStart);
        notifyItemRangeInserted(headerCount() + previousCount, itemsCount - previousCount);
    }

    /**
     * Generates list of items to display after filtering has been applied
     *
     * @return list
     */
    private ArrayList<MediaGridElement[]> getFilteredItems() {
        // Returns null when there are no rows, which getItemCount counts as zero rows.
        if (allItems == null || allItems.isEmpty()) {
            return null;
        }

        ArrayList<MediaGridElement[]> list = new ArrayList<>();
        // Keeps the first min(rows, itemsPerRow) rows, doubles that for forced thumbnails, and
        // caps it at the row count. Example: 10 rows with itemsPerRow 3 keep 3 rows, or 6 with
        // FORCE_THUMBNAILS; 2 rows keep 2 either way.
        int rowsSum = allItems.size();
        if (rowsSum < itemsPerRow) {
            rowsSum = allItems.size();
        } else {
            rowsSum = itemsPerRow;
        }

        if (thumbnailOption == MediaGridThumbnailOption.FORCE_THUMBNAILS) {
            rowsSum *= 2;
        }
        if (rowsSum >= allItems.size()) {
            list.addAll(allItems);
        } else {
            list.addAll(allItems.subList(0, rowsSum));
        }
        return list;
    }

    /**
     * Only replaces the option; the stored sizes stay as last computed until calculateDimensions
     * runs.
     */
    public void setThumbnailOption(MediaGridThumbnailOption option) {
        this.thumbnailOption = option;
    }

    public boolean isFooterPosition(int position) {
        return emptyView != null && position == getItemCount() - 1;
    }

    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    /**
     * Returns the row list itself, not a copy, or null before any items are added.
     */
    public ArrayList<MediaGridElement[]> getItems() {
        return allItems;
    }

    /**
     * Counts the non-null slots in both positions of every non-null row across all rows, ignoring
     * the filter: a single-element row counts 1 and a full pair counts 2.
     */
    public int countMediaElements() {
        if (allItems == null) return 0;
        int sum = 0;
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i) != null) {
                if (allItems.get(i)[0] != null) {
                    sum++;
                }
                if (allItems.get(i)[1] != null) {
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Remove buttons appear only while editConfiguration is set, and each bind attaches a new
     * listener tied to that half's media.
     */
    private void bindRemoveButton(final UIObject media, ImageView removeButton) {
        if(editConfiguration != null && media != null) {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setOnClickListener(new ItemRemoveClickListener(this, media));
        } else {
            removeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the shown rows, which may be the filtered subset or null.
     */
    public List<MediaGridElement[]> getCurrentItems() {
        return displayedItems;
    }

    /**
     * Clears the pending input too, so a later resetItems replays only this list. A null or empty
     * list leaves the grid empty and reports nothing.
     */
    public void replaceItems(List<UIObject> items) {
        this.allItems = null;
        this.displayedItems = null;
        this.pendingItems = null;
        addItems(items);

    }

    /**
     * When non-null, every bound element shows a remove button.
     */
    MediaGridEditConfiguration editConfiguration;

    public void setEditConfiguration(MediaGridEditConfiguration configuration) {
        this.editConfiguration = configuration;
    }

    /**
     * Switching recomputes the shown rows from allItems and rebinds every position with
     * notifyDataSetChanged instead of range updates.
     */
    public void setFilterEnabled(boolean enabled) {
        this.filterEnabled = enabled;
        if (filterEnabled) {
            displayedItems = getFilteredItems();
        } else {
            displayedItems = allItems;
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the row as a pair; slot 0 is dereferenced without a check, so it must be non-null.
     */
    private void bindElement(ElementViewHolder holder, int position, int imgWidth, int posterHeight, int imageHeight, int descLayHeight) {
        Log.d(TAG, "setMediaElement: " + position + " imgWidth: " + imgWidth + " imageHeight: " + imageHeight + " posterHeight: " + posterHeight + " descLayHeight: " + descLayHeight);

        UIObject media = displayedItems.get(position)[0].getMedia();

        UIObject secondMedia = null;
        if(displayedItems.get(position)[1] != null) {
            secondMedia = displayedItems.get(position)[1].getMedia();
        }

        // Nothing is bound for a row whose first media is null.
        if (media == null) return;
        // With the mixed or a null option, a poster takes the whole row alone. Otherwise the row
        // holds two thumbnails split 50/50, and the bottom half is hidden when there is no second
        // element.
        if (thumbnailOption == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS || thumbnailOption == null) {
            if (MediaUtils.hasPoster(media)) {
                //it's a poster, so use only one wide, full size element
                //load image
                loadImage(media, holder.topImage, holder.topImageLayout, imgWidth, posterHeight, true, false);
                //set top layout to fill all the space available
                setElementWeights(holder, 100, 0);
                //hide second layout
                holder.bottomLayout.setVisibility(View.GONE);
            } else {
                //2 thumbnails
                loadImage(media, holder.topImage, holder.topImageLayout, imgWidth, imageHeight, false, false);
                setElementWeights(holder, 50, 50);
                if (secondMedia != null) {
                    loadImage(secondMedia, holder.bottomImage, holder.bottomImageLayout, imgWidth, imageHeight, false, false);
                    bindProgress(secondMedia, holder.bottomProgress);
                    bindDetails(secondMedia, holder.bottomCategory, holder.bottomTitle, holder.bottomPrice, holder.bottomLockImage, holder.bottomDeleteImage, holder.bottomAgeRestriction);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    // The bottom half gets its own listener for the second media, while the first
                    // media's listener goes on the whole item view below.
                    bindClickListener(holder.bottomLayout, secondMedia);
                } else {
                    holder.bottomLayout.setVisibility(View.GONE);
                }
            }
        } else {
            //forced option, use only one wide, full size element
            setElementWeights(holder, 100, 0);
            //hide second layout
            holder.bottomLayout.setVisibility(View.GONE);
            // Forced modes use one full-weight element; an option that is neither forced value
            // loads no image here.
            if (thumbnailOption == MediaGridThumbnailOption.FORCE_THUMBNAILS) {
                loadImage(media, holder.topImage, holder.topImageLayout, imgWidth, imageHeight, false, false);
            } else if (thumbnailOption == MediaGridThumbnailOption.FORCE_POSTERS) {
                loadImage(media, holder.topImage, holder.topImageLayout, imgWidth, posterHeight, true, false);
            }
        }

        // Progress, click and detail binding for the first media run in every mode.
        bindProgress(media, holder.topProgress);
        bindClickListener(holder.itemView, media);
        bindDetails(media, holder.topCategory, holder.topTitle, holder.topPrice, holder.topLockImage, holder.topDeleteImage, holder.topAgeRestriction);
    }

    /**
     * Fills one half of a row, so the top and bottom halves are set independently by separate
     * calls.
     */
    private void bindDetails(UIObject media, TextView category, TextView title, TextView validity, ImageView lockImageView, ImageView deleteImageView, ImageView ageRestriction) {
        bindTexts(media, category, title, validity);
        bindVisibility(media, lockImageView);
        bindRemoveButton(media, deleteImageView);
        Drawable drawable = RestrictionDrawables.getAgeRatingDrawable(media.getAgeRestriction());
        ageRestriction.setImageDrawable(drawable);
    }


    private void bindTexts(UIObject media, TextView category, TextView title, TextView validity) {
        // textSum starts at spacing and gains 1 for each hidden line (category, validity). Title
        // lines are capped at 2; validity gets 1 line when the title has 2 lines, otherwise
        // spacing lines. Example: spacing 1 with the category hidden gives textSum 2, so the title
        // gets 2 lines and validity 1; with both shown, textSum 1 gives the title 1 line and
        // validity 1.
        int textSum = spacing;
        if (media == null) return;

        // The flag is set on the media object before its displayed category is read below, so this
        // must come first.
        if (configuration.useChannelInfoForCategory && media instanceof MediaDefWithChannelInfo) {
            ((MediaDefWithChannelInfo) media).setUseChannelInfoForCategory(true);
        }

        //for debugging
        validateMedia(media);

        CharSequence categoryText = media.getDisplayedCategory();
        CharSequence titleText = media.getDisplayedTitle();
        CharSequence validityText;

        if (configuration.showCategory && categoryText != null) {
            category.setVisibility(View.VISIBLE);
            category.setText(categoryText);
        } else {
            textSum += 1;
            category.setVisibility(View.GONE);
        }

        // The price shows only for available media.
        if (configuration.showPrice && media.getDisplayedPrice() != null && media.isAvailable()) {
            validityText = media.getDisplayedPrice();
        } else {
            validityText = null;
        }

        // Ongoing-live text follows the price on a new line, or stands alone when there is no
        // price.
        if (configuration.showOngoingLive && media.getDisplayedOngoingLive() != null) {
            if (validityText == null) {
                validityText = media.getDisplayedOngoingLive();
            } else {
                //use both price and ongoingLive in the description
                validityText = TextUtils.concat(validityText, Html.fromHtml("<br />"), media.getDisplayedOngoingLive());
            }
        }

        if (validityText != null) {
            // A hidden category frees room, so the validity text may wrap over several lines.
            if (category.getVisibility() != View.VISIBLE) {
                //allow multiple lines when category is hidden
                validity.setEllipsize(null);
                validity.setSingleLine(false);
            }
            validity.setVisibility(View.VISIBLE);
            validity.setText(validityText);
        } else {
            textSum += 1;
            validity.setVisibility(View.GONE);
        }

        int titleLines = (textSum > 2) ? 2 : textSum;
        int validityLines = (titleLines == 2) ? 1 : spacing;


        title.setMaxLines(titleLines);
        title.setText(titleText);

        validity.setMaxLines(validityLines);

    }

    /**
     * Only logs through AppUtils.logException when a MediaDef has no title or a negative cpid;
     * binding continues either way.
     */
    private void validateMedia(UIObject media) {
        if (media instanceof MediaDef) {
            CharSequence title = media.getDisplayedTitle();
            boolean titleInvalid = (title == null);
            MediaDef def = (MediaDef) media;
            boolean cpidInvalid = def.mediaCpid < 0;
            boolean invalid = titleInvalid || cpidInvalid;
            String text = "MEDIA DEF INVALID, id: " + def.getMediaId() + ", title: " + title + ", cpid: " + def.mediaCpid;
            if (invalid) {
                AppUtils.logException(text, new Exception(text));
            }

        }
    }

    @Override
    protected void bindVisibility(UIObject media, ImageView visibilityImageView) {
        if (configuration.showLockIcon) {
            if (media.isAvailable()) {
                visibilityImageView.setVisibility(View.VISIBLE);
            } else {
                visibilityImageView.setVisibility(View.GONE);
            }
        } else {
            visibilityImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Both halves must use LinearLayout params; 100/0 gives the top the whole row and 50/50 splits
     * it evenly.
     */
    private void setElementWeights(ElementViewHolder holder, int weightTop, int weightBottom) {
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) holder.topLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
        topLayoutParams.weight = weightTop;
        bottomLayoutParams.weight = weightBottom;
    }

    /**
     * Null or empty input is ignored. Other items are kept for resetItems, then arranged and
     * appended to the existing rows.
     */
    public void addItems(List<UIObject> items) {
        if (items == null || items.isEmpty()) return;
        addPendingItems(items);
        applyItems(items);
    }
}
