/*
 * Shows one related access option as a list row. The constructor inflates the row layout and sets
 * a click handler on the whole row. bind stores the item and copies its header, name and price
 * into the three bound text views. bind has to run before the row is clicked, because the handler
 * reads the stored item.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pl.quadetec.ipla.R;

import app.client.core.module.presentation.model.payment.RelatedAccessOption;
import app.client.core.module.presentation.payment.accessoption.mobile.adapter.AccessOptionAdapter.OnItemClickListener;
import app.client.core.module.presentation.common.adapter.BaseViewHolder;

public class RelatedAccessOptionViewHolder extends BaseViewHolder<RelatedAccessOption> {

    @BindView(R.id.related_access_option_header)
    public TextView header;

    @BindView(R.id.related_access_option_name)
    public TextView name;

    @BindView(R.id.related_access_option_price)
    public TextView price;

    public RelatedAccessOption item;

    public RelatedAccessOptionViewHolder(ViewGroup parent, final OnItemClickListener onItemClickListener) {
        // attachToRoot is false so the list attaches the row itself, while parent still supplies
        // the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_access_option_item, parent, false));
        // The lambda reads the item field when the click happens, so it reports the id of
        // whichever item was bound last and not the one present at construction.
        itemView.setOnClickListener(v -> onItemClickListener.onItemClick(item.getId()));
    }

    @Override
    public void bind(RelatedAccessOption item) {
        this.item = item;
        header.setText(this.item.getHeader());
        name.setText(this.item.getName());
        price.setText(this.item.getPrice());
    }
}
