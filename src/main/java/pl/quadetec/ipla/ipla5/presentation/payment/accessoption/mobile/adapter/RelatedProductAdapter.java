/*
 * Shows related products, each row with the best price's offer name, the product name and the
 * price text. setItems swaps the whole list and redraws every row, and a tap reports the row's
 * product to the OnProductClickListener. Until setItems runs the list is empty, so nothing is
 * shown.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.model.BestPrice;
import app.data.model.Product;
import pl.quadetec.ipla.R;

/**
 * Products that also give access to the chosen one; a tap on a row reports its product.
 */
public class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductAdapter.ViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(Product product);
    }

    private final OnProductClickListener listener;
    private List<Product> items = new ArrayList<>();

    public RelatedProductAdapter(OnProductClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Product> items) {
        // The list is kept as given, not copied, so later changes by the caller appear only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_access_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = items.get(position);
        BestPrice bestPrice = product.getBestPrice();
        // A product without a best price gets empty header and price texts, which also clears text
        // left in a recycled row.
        holder.header.setText(bestPrice != null ? bestPrice.getOfferName() : null);
        holder.name.setText(product.getName());
        holder.price.setText(bestPrice != null ? bestPrice.getText() : null);
        // Set on every bind because holders are reused for other positions; the lambda captures
        // this bind's product.
        holder.itemView.setOnClickListener(v -> listener.onProductClick(product));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row, not on each bind.
            header = itemView.findViewById(R.id.related_access_option_header);
            name = itemView.findViewById(R.id.related_access_option_name);
            price = itemView.findViewById(R.id.related_access_option_price);
        }
    }
}
