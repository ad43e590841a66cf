/*
 * Fills one product row with a lock icon when the user has no access, the title, a price or
 * validity line, and a thumbnail. The holder keeps the last bound product so that its click
 * handler reports the product the row shows at tap time.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.util.ui.ImageLoaderKt;
import app.data.model.Product;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewHolder;

public class PacketListViewHolder extends BaseViewHolder<Product>
{
    @BindView(R.id.packet_item_image)
    ImageView packetItemImage;
    @BindView(R.id.packet_item_lock_image)
    ImageView packetItemLockImage;
    @BindView(R.id.packet_item_title)
    TextView packetItemTitle;
    @BindView(R.id.packet_item_price_and_validity)
    TextView packetItemPriceAndValidity;

    private Context context;
    private Product product;

    public PacketListViewHolder(ViewGroup parent, PacketListAdapter.OnPacketClickListener listener)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.packet_item, parent, false));
        // The product field is read when the tap happens, not here, because the holder is reused
        // for different items.
        itemView.setOnClickListener(view -> listener.onPacketClick(product));
        context = parent.getContext();
    }

    @Override
    public void bind(Product product)
    {
        this.product = product;

        packetItemLockImage.setVisibility(product.getHasAccess() ? View.GONE : View.VISIBLE);
        packetItemTitle.setText(product.getName());

        // Without access the best price text is shown, and with access the validity text is shown;
        // when the matching value is null the line is hidden. For example, an owned product with
        // no validity text gets no second line.
        if (product.getBestPrice() != null && !product.getHasAccess())
        {
            packetItemPriceAndValidity.setVisibility(View.VISIBLE);
            packetItemPriceAndValidity.setText(product.getBestPrice().getText());
        }
        else if (product.getHasAccess() && product.getValidToText() != null)
        {
            packetItemPriceAndValidity.setVisibility(View.VISIBLE);
            packetItemPriceAndValidity.setText(product.getValidToText());
        }
        else
        {
            packetItemPriceAndValidity.setVisibility(View.GONE);
        }

        // Posting defers the image work so that getWidth() is read after the pending layout pass,
        // letting the loader pick a thumbnail for the view's size; a null or empty thumbnail list
        // shows the placeholder instead.
        packetItemImage.post(() -> {
            if (product.getThumbnails() == null || product.getThumbnails().isEmpty())
            {
                packetItemImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder));
            }
            else
            {
                ImageLoaderKt.loadBestImage(context, product.getThumbnails(), packetItemImage, packetItemImage.getWidth());
            }
        });
    }
}
