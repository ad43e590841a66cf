/*
 * RecyclerView adapter that lists channel names followed by one footer row holding a loading
 * wheel. Items live in a private copy of the list; position items.size() is always the footer and
 * every earlier position is a channel row. Channel rows show the name, tint it when it matches the
 * selected name ignoring case, drive the padlock from the locked flag, and report clicks by
 * adapter position. addItems and setFooterVisible refresh the whole list; setSelectedChannelName
 * and clearItems do not, so callers trigger the refresh themselves.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexigui.utils.Measures;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class ChannelNamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for channel rows; onCreateViewHolder builds the footer for any other type.
     */
    private int channelViewType = 0;

    private int loadingViewType = 1;

    private List<ChannelItem2> items;

    /**
     * Compared case-insensitively with each item name in onBindViewHolder; null matches no name.
     */
    private String selectedChannelName;

    /**
     * When false the footer row is bound as GONE with zero height.
     */
    private boolean footerVisible;

    /**
     * ChannelViewHolder.onClick calls this without a null check, so it has to be set before rows
     * can be clicked.
     */
    private OnItemClickListener itemClickListener;

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Non-static so onClick can reach the adapter's listener.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        @BindView(R.id.channel_program_list_item_text) TextView title;
        @BindView(R.id.channel_program_list_padlock) ImageView padlock;

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; that value
            // is passed on unchanged.
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    public ChannelNamesAdapter(List<ChannelItem2> items) {
        // Copied so that addItems and clearItems change only the adapter's list, never the
        // caller's.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still reports a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // (size - 1) + 1 is size, the index just past the last channel; with 3 items, position 3
        // is the footer.
        if(position == ((items.size()-1) + 1)) {
            return loadingViewType;
        }
        return channelViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChannelNamesAdapter.ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.title.setText(items.get(holder.getAdapterPosition()).name);
            // locked true makes the padlock INVISIBLE (its space is kept); false shows it.
            channelViewHolder.padlock.setVisibility(items.get(holder.getAdapterPosition()).locked ? View.INVISIBLE : View.VISIBLE);
            if(items.get(holder.getAdapterPosition()).name.equalsIgnoreCase(selectedChannelName)) {
                channelViewHolder.title.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.green_ipla));
            } else {
                channelViewHolder.title.setTextColor(Color.BLACK);
            }
        } else {
            holder.itemView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
            // Height is written straight into the layout params: 40dp when visible, 0 when hidden,
            // so a hidden footer takes no space.
            holder.itemView.getLayoutParams().height = footerVisible ?  Measures.dpToPx(40) : 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == channelViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_program_list_item, parent, false);
            return new ChannelNamesAdapter.ChannelViewHolder(itemView);
        } else {
            // Footer is built in code: a 40dp by 40dp loading wheel centred horizontally in a
            // full-width LinearLayout.
            LoadingWheel loadingWheel = new LoadingWheel(parent.getContext());
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(loadingWheel);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            loadingWheel.setLayoutParams(new LinearLayout.LayoutParams(Measures.dpToPx(40),Measures.dpToPx(40)));
            return new ChannelNamesAdapter.LoadingViewHolder(layout);
        }
    }

    public void addItems(List<ChannelItem2> items) {
        // Adds the whole batch if at least one item is new by ChannelItem2.equals, duplicates
        // included; with [A] held, adding [A, B] gives [A, A, B].
        if(!this.items.containsAll(items)) {
            this.items.addAll(items);
        }
        // Notifies even when nothing was added.
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        if(this.items != null) {
            // removeAll with the list itself empties it; no change notification follows.
            this.items.removeAll(this.items);
        }
    }

    public void setSelectedChannelName(String name) {
        selectedChannelName = name;
    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFooterVisible(boolean isVisible) {
        this.footerVisible = isVisible;
        this.notifyDataSetChanged();
    }

    /**
     * Value type whose equals and hashCode both use name and locked; addItems relies on them
     * through containsAll.
     */
    public static class ChannelItem2 {
        public ChannelItem2(String name, boolean locked) {
            this.name = name;
            this.locked = locked;
        }

        String name;
        boolean locked;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Exact class match, so a subclass instance never compares equal.
            if (o == null || ChannelNamesAdapter.ChannelItem2.class != o.getClass()) return false;

            ChannelNamesAdapter.ChannelItem2 that = (ChannelNamesAdapter.ChannelItem2) o;

            if (locked != that.locked) return false;
            return name != null ? name.equals(that.name) : that.name == null;

        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            // Combined as nameHash * 31 plus 1 if locked; a null name contributes 0.
            result = 31 * result + (locked ? 1 : 0);
            return result;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
