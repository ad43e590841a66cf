/*
 * Finds the four row views in the inflated layout, stores them in the holder's fields, and clears
 * them again on unbind.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PacketListViewHolder_ViewBinding implements Unbinder
{
    private PacketListViewHolder target;

    @UiThread
    public PacketListViewHolder_ViewBinding(PacketListViewHolder target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type, so a layout mismatch fails as soon as the holder is built.
        target.packetItemImage = Utils.findRequiredViewAsType(source, R.id.packet_item_image, "field 'packetItemImage'", ImageView.class);
        target.packetItemLockImage = Utils.findRequiredViewAsType(source, R.id.packet_item_lock_image, "field 'packetItemLockImage'", ImageView.class);
        target.packetItemTitle = Utils.findRequiredViewAsType(source, R.id.packet_item_title, "field 'packetItemTitle'", TextView.class);
        target.packetItemPriceAndValidity = Utils.findRequiredViewAsType(source, R.id.packet_item_price_and_validity, "field 'packetItemPriceAndValidity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        PacketListViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.packetItemImage = null;
        target.packetItemLockImage = null;
        target.packetItemTitle = null;
        target.packetItemPriceAndValidity = null;
    }
}
