/*
 * Wraps one UiSection for SectionAdapter: its first object is the header item, the remaining
 * objects fill the thumbnail grid, and its title is the row key. It also owns the section's
 * MediaGridAdapter, built by createGridAdapter with span and item counts for the current device
 * mode, and keeps the selected flag matched to that adapter's filter. getGridAdapter returns null
 * until createGridAdapter has run.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridAdapter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.General.loaders.UiSection;

public class SectionItem {
    private boolean selected;
    private UiSection data;
    private MediaGridAdapter gridAdapter;
    private MediaContentFragmentConfiguration configuration;
    private MediaGridThumbnailOption thumbnailOption;
    private int[] spanCounts;
    private int[] itemCounts;
    private Context context;

    public SectionItem(@NonNull Context ctx, @NonNull MediaContentFragmentConfiguration configuration,
            @NonNull UiSection data,
            int[] spanCounts, int[] itemCounts) {
        this.configuration = configuration;
        this.data = data;
        if (data != null && data.layout == LayoutTypes.THUMBNAILS_ONLY) {
        }
        this.spanCounts = spanCounts;
        this.itemCounts = itemCounts;
        context = ctx;
    }

    public void createGridAdapter(boolean tabletMode, boolean landscapeMode) {
        int spanCount;
        int itemCount;
        // Index 0 is used on phones, 2 on tablets in landscape and 1 on tablets in portrait, the
        // same slots SectionAdapter.getSpanCount reads.
        if (!tabletMode) {
            spanCount = spanCounts[0];
            itemCount = itemCounts[0];
        } else if (landscapeMode) {
            spanCount = spanCounts[2];
            itemCount = itemCounts[2];
        } else {
            spanCount = spanCounts[1];
            itemCount = itemCounts[1];
        }

        MediaGridThumbnailOption option =
                thumbnailOption == null ? configuration.thumbnailOption : thumbnailOption;
        boolean showTitles = (option == MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS);
        gridAdapter = new MediaGridAdapter(context, configuration, spanCount, itemCount,
                showTitles ? 1 : 0, false, null, null);
        if (thumbnailOption != null) {
            gridAdapter.setThumbnailOption(thumbnailOption);
        }
        // The new adapter takes the current selection as its filter state, so recreating it on
        // rotation keeps the expanded or collapsed state.
        gridAdapter.setFilterEnabled(selected);
        gridAdapter.calculateDimensions();
    }

    public MediaGridAdapter getGridAdapter() {
        return gridAdapter;
    }

    public UIObject getHeaderItem() {
        // Null when the section has no objects.
        if (data.objects != null && data.objects.size() > 0) {
            return data.objects.get(0);
        }
        return null;
    }

    public LayoutTypes getLayoutType() {
        return (data == null) ? null : data.layout;
    }

    public String getKey() {
        return (data == null) ? null : data.title;
    }

    public List<UIObject> getExtraItems() {
        if (data.objects != null && data.objects.size() > 1) {
            // Returns a subList view of the section's objects from index 1, for example 4 objects
            // give 3; null when there is at most one object.
            return data.objects.subList(1, data.objects.size());
        }
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPromoBox() {
        return data != null && data.layout == LayoutTypes.PROMO_BOX;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Keeps the grid's filter matched to the selection once the adapter exists; before that,
        // createGridAdapter applies the flag.
        if (gridAdapter != null) {
            gridAdapter.setFilterEnabled(selected);
        }
    }

    public List<UIObject> getItems() {
        return (data == null) ? null : data.objects;
    }
}
