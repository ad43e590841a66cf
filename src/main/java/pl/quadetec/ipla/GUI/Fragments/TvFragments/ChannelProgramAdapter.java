/*
 * RecyclerView adapter that shows one row per group key, plus a footer row at the end.
 * channelsByGroup maps each key to its full ChannelItem list. initPages puts the first PAGE_SIZE
 * items of each group into loadedPages and records the reached count in loadedCounts. loadNextPage
 * then replaces each page with the next slice. Rows are bound from groupKeys by position, while
 * the row count comes from items, which replaceData rebuilds from the new keys. After releaseData,
 * all collections are null.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramViewHolder;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Adapter dla listy kanalow (RecyclerView).
 * Renderuje elementy programu jako ProgramViewHolder
 * oraz stopke na koncu listy.
 */
public class ChannelProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String logTag = "ChannelProgramAdapter";
    private static final int VIEW_TYPE_PROGRAM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Items per group per page: a group of 95 items is shown as pages of 40, 40 and 15.
     */
    private static final int PAGE_SIZE = 40;
    public final boolean allLoaded = false;

    /**
     * One entry per row except the footer; only its size affects what is shown.
     */
    private List<Object> items;
    /**
     * Maps row position to group key; onBindViewHolder indexes it directly with the adapter
     * position.
     */
    private List<String> groupKeys;
    private List<String> groupTitles;
    /**
     * Full item lists per group key. The constructor stores the given map itself, so replaceData's
     * putAll and removeFirstItem also change the caller's map and lists.
     */
    Map<String, List<ChannelItem>> channelsByGroup;
    /**
     * Current page per group. Once loadNextPage finds no more items for a group, that group's
     * entry becomes null.
     */
    Map<String, List<ChannelItem>> loadedPages = new ConcurrentHashMap<>();
    Map<String, Integer> loadedCounts = new HashMap<>();  // Which item we reached in each group element
    private Context context;
    private MediaDef mediaDef;
    ItemSelectListener listener;
    /**
     * Footer view from the most recent footer onCreateViewHolder call. Until then it is null, and
     * setFooterVisible does nothing.
     */
    private android.view.View footerView;

    /**
     * groupTitles starts as the very same list as groupKeys. initPages runs first and needs a
     * non-null channelMap.
     */
    public ChannelProgramAdapter(Context context, MediaDef mediaDef,
                                 List<String> keys,
                                 Map<String, List<ChannelItem>> channelMap,
                                 ItemSelectListener listener) {
        super();
        this.groupKeys = keys;
        this.groupTitles = keys;
        this.context = context;
        this.mediaDef = mediaDef;
        this.channelsByGroup = channelMap;
        this.listener = listener;

        initPages();

        if (items == null) {
            items = new ArrayList<>();
        }
        if (this.groupKeys != null) {
            items.addAll(this.groupKeys);
        }
    }

    public void setData(List<String> groupKeys,
                        List<String> groupTitles,
                        Map<String, List<ChannelItem>> channelMap) {
        replaceData(groupKeys, groupTitles, channelMap, false);
    }

    /**
     * The footer takes the last position, which equals items.size().
     */
    public boolean isLastPosition(int position) {
        if (position == getItemCount() - 1)
            return true;
        return false;
    }

    /**
     * Keys already in loadedCounts are skipped, so after a merge only new groups get a first page.
     * Example: 100 items give count 40 and a copy of items 0-39; 12 items give count 12 and a copy
     * of all 12. Copies keep pages separate from later changes to the source lists.
     */
    private void initPages() {
        for (String key : channelsByGroup.keySet()) {
            int max = channelsByGroup.get(key).size();

            if (loadedCounts.containsKey(key)) {
                continue;
            } else {
                if (PAGE_SIZE < max) {
                    loadedCounts.put(key, new Integer(PAGE_SIZE));
                    loadedPages.put(key, new ArrayList(channelsByGroup.get(key).subList(0, PAGE_SIZE)));
                } else {
                    loadedCounts.put(key, new Integer(max));
                    loadedPages.put(key, new ArrayList(channelsByGroup.get(key)));
                }
            }
        }
    }

    public boolean isChannelMapEmpty() {
        return channelsByGroup == null || channelsByGroup.isEmpty();
    }

    /**
     * Laduje kolejna strone wynikow (lazy loading).
     * Kazda grupa otrzymuje kolejny PAGE_SIZE elementow.
     */
    public void loadNextPage() {
        // Each group with items left gets the next slice as its page, not everything so far. With
        // 100 items, the first call moves the count from 40 to 80 and shows items 40-79. The
        // second moves it to 100 and shows 80-99, and a later call sets the page to null.
        // notifyDataSetChanged runs once for each group that advanced. Any exception is printed
        // and ends the loop.
        try {
            for (String key : channelsByGroup.keySet()) {
                int max = channelsByGroup.get(key).size();

                if (loadedCounts.get(key) < max) {
                    int lm = loadedCounts.get(key) + PAGE_SIZE;
                    if (lm > max)
                        lm = max;
                    List<ChannelItem> subList = new ArrayList(channelsByGroup.get(key).subList(loadedCounts.get(key), lm));
                    loadedPages.put(key, subList);
                    loadedCounts.put(key, new Integer(lm));
                    notifyDataSetChanged();
                } else {
                    loadedPages.put(key, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first item of the group at row 0 from its full list, then rebinds row 0. The
     * shown page in loadedPages is not touched. An empty group is left as it is, and a key missing
     * from the map throws.
     */
    public void removeFirstItem() {
        if (groupKeys.size() <= 0) return;
        String key = groupKeys.get(0);

        if (channelsByGroup.get(key).size() >= 1) {
            ChannelItem item = channelsByGroup.get(key).get(0);
            channelsByGroup.get(key).remove(item);
            notifyItemChanged(0);
        }
    }

    /**
     * Looks at the item after the first in the first group. Returns false if its date is in the
     * future, if there are no groups, or if any lookup throws, for example with a one-item group.
     * Otherwise, including for an empty first group, returns true.
     */
    public boolean isFirstChannelAvailable() {
        try {
            if (groupKeys.size() <= 0) return false;
            String key = groupKeys.get(0);

            if (channelsByGroup.get(key).size() >= 1) {
                for (int index = 0; index < 1; index++) {
                    if (DateUtils.isDateInFuture(channelsByGroup.get(key).get(index + 1).date))
                        return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer; after releaseData, items is null and only the footer is
        // counted.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLastPosition(position)) return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_PROGRAM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_PROGRAM:
                // With no keys, or an empty key for this row, the row is hidden instead of bound.
                if (groupKeys == null || groupKeys.isEmpty() || groupKeys.get(position) == null || groupKeys.get(position).equalsIgnoreCase("")) {
                    holder.itemView.setVisibility(android.view.View.GONE);
                } else {
                    holder.itemView.setVisibility(android.view.View.VISIBLE);
                    // Binds the group's current page, which can be null once loadNextPage has
                    // passed the end of that group.
                    String thisKey = groupKeys.get(position);
                    ((ProgramViewHolder) holder).bind(thisKey, groupTitles, loadedPages.get(thisKey), listener);
                }
                break;
            case VIEW_TYPE_FOOTER:
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than program or footer returns null.
        switch (viewType) {
            case VIEW_TYPE_PROGRAM:
                android.view.View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.program_element, parent, false);
                return new ProgramViewHolder(view, true);
            case VIEW_TYPE_FOOTER:
                footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channeltv_footer, parent, false);
                return new FooterViewHolder(footerView);
        }
        return null;
    }

    public void onDataChanged() {
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(android.view.View view) {
            super(view);
        }
    }

    /**
     * Podmienia klucze i tytuly grup na nowe.
     * Nowe kanaly sa dopisywane do istniejacej mapy.
     */
    public void replaceData(List<String> groupKeys,
                            List<String> groupTitles,
                            Map<String, List<ChannelItem>> channelMap,
                            boolean animate) {

        // Iterates a copy so that removing from items does not change the list being looped over.
        // Afterwards only non-String entries remain in items.
        List<Object> temp = new ArrayList(items);
        for (Object object : temp) {
            if (object instanceof String)
                items.remove(object);
        }
        temp.clear();

        // Null arguments become empty lists, so later size checks and lookups do not throw.
        this.groupKeys = groupKeys == null ? new ArrayList<String>() : groupKeys;
        this.groupTitles = groupTitles == null ? new ArrayList<String>() : groupTitles;

        // A null map resets all paging state. Otherwise new groups are merged in and existing keys
        // get their new lists, but existing groups keep their old page and count, because
        // initPages skips them.
        if (channelMap == null) {
            loadedCounts.clear();
            loadedPages.clear();
            this.channelsByGroup = new HashMap<>();
        } else {
            this.channelsByGroup.putAll(channelMap);
        }
        initPages();

        if (this.groupKeys != null) {
            items.remove("");
            items.addAll(this.groupKeys);
        }

        // replaceData never calls notifyDataSetChanged itself.
        if (animate)
            onDataChanged();
    }

    /**
     * Counts 40 of 100 in any group give true; when every group's count equals its size, the
     * result is false.
     */
    public boolean hasMorePages() {
        for (String key : channelsByGroup.keySet()) {
            int max = channelsByGroup.get(key).size();
            if (loadedCounts.get(key) < max) {
                return true;
            }
        }
        return false;
    }

    public void setMediaDef(MediaDef media) {
        this.mediaDef = media;
    }

    /**
     * Pokazuje lub ukrywa widok stopki.
     */
    public void setFooterVisible(boolean visible) {
        // Showing sets the height to 80 dp converted to pixels and makes the footer visible.
        // Hiding sets the height to 0 and the view to GONE, so it takes no space.
        if(footerView == null) return;
        if (!visible) {
            if (footerView.getLayoutParams() != null) {
                footerView.getLayoutParams().height = 0;
            }
            footerView.setVisibility(android.view.View.GONE);
        } else {
            if (footerView.getLayoutParams() != null) {
                footerView.getLayoutParams().height = ScreenUtils.dpToPx(80);
            }
            footerView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Clears and then nulls every collection and drops the listener. A second call throws, because
     * the lists are already null.
     */
    public void releaseData() {
        groupKeys.clear();
        groupKeys = null;
        groupTitles.clear();
        groupTitles = null;
        channelsByGroup.clear();
        channelsByGroup = null;
        loadedPages.clear();
        loadedPages = null;
        loadedCounts.clear();
        loadedCounts = null;
        items.clear();
        items = null;
        listener = null;
    }
}
