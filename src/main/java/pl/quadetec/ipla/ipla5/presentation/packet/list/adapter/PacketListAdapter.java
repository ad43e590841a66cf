/*
 * Shows a list of products in a RecyclerView with one PacketListViewHolder per item, and passes
 * the product of a tapped row to the click listener given at construction.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.data.model.Product;

import java.util.Collections;
import java.util.List;

public class PacketListAdapter extends RecyclerView.Adapter<PacketListViewHolder>
{
    private List<Product> items;
    private OnPacketClickListener listener;

    public interface OnPacketClickListener
    {
        void onPacketClick(Product product);
    }

    public PacketListAdapter(@NonNull OnPacketClickListener listener)
    {
        // Starts empty so that getItemCount returns 0 until setItems is called.
        this.items = Collections.emptyList();
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference, so it must not be null, and redraws every row instead of
     * working out which rows changed.
     */
    public void setItems(List<Product> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public PacketListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PacketListViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PacketListViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
}
