/*
 * Fills one inflated code_access_item row from a Product. bind sets the kind label and the name,
 * and shows the description and the platforms view only when they are present and non-empty. The
 * row's view fields must be bound before bind runs.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.productadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.model.Product;

import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewHolder;

/**
 * One product a purchase code unlocks: its kind, name, description and the platforms it plays on.
 */
public class ProductViewHolder extends BaseViewHolder<Product> {

    TextView typeTextView;
    TextView titleTextView;
    TextView descriptionTextView;
    LinearLayout availablePlatformsLayout;
    AvailablePlatformsView availablePlatformsView;

    public ProductViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.code_access_item, parent, false));
    }

    @Override
    public void bind(Product product) {
        typeTextView.setText(typeName(product));
        titleTextView.setText(product.getName());
        // Recycled rows keep the previous item's visibility, so every branch sets it.
        if (product.getDescription() != null && !product.getDescription().isEmpty()) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(product.getDescription());
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }
        // A null or empty platform list hides the whole platforms layout rather than showing an
        // empty view.
        if (product.getPlatforms() != null && !product.getPlatforms().isEmpty()) {
            availablePlatformsLayout.setVisibility(View.VISIBLE);
            availablePlatformsView.setPlatformsData(product.getPlatforms());
        } else {
            availablePlatformsLayout.setVisibility(View.GONE);
        }
    }

    private String typeName(Product product) {
        // Maps the product subtype to a label: PACKET and BUNDLE get their own, LIVE and TV share
        // the live label, and every other subtype falls back to the VOD label. A null subtype
        // throws, as any switch on a null enum does.
        switch (product.getSubtype()) {
            case PACKET:
                return itemView.getContext().getString(R.string.code_access_item_type_packet);
            case BUNDLE:
                return itemView.getContext().getString(R.string.code_access_item_type_bundle);
            case LIVE:
            case TV:
                return itemView.getContext().getString(R.string.code_access_item_type_live);
            default:
                return itemView.getContext().getString(R.string.code_access_item_type_vod);
        }
    }
}
