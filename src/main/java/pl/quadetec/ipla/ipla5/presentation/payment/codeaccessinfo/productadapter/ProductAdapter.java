/*
 * Backs the product RecyclerView: setItems replaces the whole contents and redraws every row, and
 * each row is bound from its position.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.productadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Product;

/**
 * The list of products a purchase code unlocks.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private final List<Product> products = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list; items must not be null, since addAll(null)
     * throws.
     */
    public void setItems(List<Product> items) {
        products.clear();
        products.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
