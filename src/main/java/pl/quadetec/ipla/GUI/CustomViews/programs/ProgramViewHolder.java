/*
 * Holds one titled section of the programs list and shows its ChannelItems in a nested vertical
 * RecyclerView. The constructor finds the section's views, hides the item layout and wires a
 * ChannelAdapter with a vertical LinearLayoutManager; bind then swaps in the section's channels,
 * title and genres. In non-compact holders a tap on the dots layout opens the genre dialog through
 * GenresClickListener, which reads genres and genreCallback from this holder at click time.
 * Compact holders hide the dots grid and attach no such tap.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.DividerItemDecoration;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class ProgramViewHolder extends RecyclerView.ViewHolder
{
    ProgramViews views = new ProgramViews();

    ChannelAdapter adapter;

    LinearLayoutManager layoutManager;

    List<String> genres;

    ItemSelectListener genreCallback;

    /**
     * Fixed at construction; decides whether the genre dots are usable.
     */
    boolean compact;

    public ProgramViewHolder(View itemView, boolean compact)
    {
        this(itemView);
        this.compact = compact;

        // Runs after the base constructor, so the views are already looked up.
        if (this.compact && views != null && views.dotsGrid != null)
        {
            views.dotsGrid.setVisibility(View.GONE);
        }
    }

    public void bind(String title, List<String> genres, List<ChannelItem> channelItems, ItemSelectListener dotsListener)
    {
        // Stored before the click listener is made, because the listener reads these fields only
        // when tapped.
        this.genres = genres;
        this.genreCallback = dotsListener;

        // Channels replace the adapter's current list, so binding this holder again shows only
        // the new section's items.
        setChannels(channelItems);

        if (views == null)
        {
            return;
        }

        views.titleView.setText(title);

        if (!compact)
        {
            views.dotsLayout.setOnClickListener(new GenresClickListener(this));
        }

        views.root.setVisibility(View.VISIBLE);
    }

    public ProgramViewHolder(View itemView)
    {
        super(itemView);

        views.root = itemView;
        views.titleView = (TextView) itemView.findViewById(R.id.program_tv_title);

        views.itemLayout = (LinearLayout) itemView.findViewById(R.id.program_item_layout);
        // Only the nested list shows the section's programs; the item layout stays hidden.
        views.itemLayout.setVisibility(View.GONE);

        views.dotsLayout = (RelativeLayout) itemView.findViewById(R.id.program_tv_dots_layout);

        views.programList = (RecyclerView) itemView.findViewById(R.id.program_element_list);
        views.programList.setVisibility(View.VISIBLE);

        views.dotsGrid = itemView.findViewById(R.id.main_grid_dots_layout);

        adapter = new ChannelAdapter();
        layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        views.programList.setAdapter(adapter);
        views.programList.setLayoutManager(layoutManager);
        views.programList.setHasFixedSize(true);
        // Nested scrolling is off so the inner list moves with the outer list instead of scrolling
        // on its own.
        views.programList.setNestedScrollingEnabled(false);

        views.programList.addItemDecoration(new DividerItemDecoration(itemView.getContext()));
        // Adds 4 dp of horizontal padding, converted to pixels for the current screen.
        itemView.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);

    }

    /**
     * Clears then refills the adapter's list, so a null list leaves the section empty. The full
     * refresh and relayout follow because the item count may change.
     */
    public void setChannels(List<ChannelItem> channels)
    {
        adapter.channels.clear();
        adapter.addChannels(channels);
        adapter.notifyDataSetChanged();
        views.programList.requestLayout();
    }

    public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        List<ChannelItem> channels = new ArrayList<>();

        public void addChannels(List<ChannelItem> channels)
        {
            if (channels != null)
            {
                this.channels.addAll(channels);
            }
        }

        @Override
        public int getItemCount()
        {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
        {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
        {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder)
        {
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because onCreateViewHolder only creates ChannelItemViewHolder.
            ChannelItem item = channels.get(position);
            ((ChannelItemViewHolder) holder).bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflating against the parent without attaching keeps the row's XML layout
            // parameters.
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_program_item, parent, false);
            return new ChannelItemViewHolder(itemview);
        }
    }

    /**
     * Plain holder for view references, filled in by the constructor.
     */
    static class ProgramViews
    {
        View root;

        TextView titleView;

        LinearLayout itemLayout;

        RelativeLayout dotsLayout;

        RecyclerView programList;

        View dotsGrid;
    }
}
