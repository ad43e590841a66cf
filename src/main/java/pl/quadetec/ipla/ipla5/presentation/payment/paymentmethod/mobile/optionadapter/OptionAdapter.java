/*
 * Lists the payment options of the chosen offer as radio rows with names and prices, and keeps at
 * most one of them selected. The selection flag lives in each PaymentOption. A tap on a row or its
 * radio button goes through select, which sets the flag on that option only, redraws all rows and
 * reports the choice. setOptions reports any option that already arrives marked selected.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.optionadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.model.PaymentOption;
import pl.quadetec.ipla.R;

/**
 * Payment methods of the chosen offer with their prices; one can be chosen at a time.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    public interface OptionSelectionListener {
        void onOptionSelected(PaymentOption paymentOption);
    }

    private final OptionSelectionListener listener;
    /**
     * Empty until setOptions, so getItemCount is 0 at first.
     */
    private List<PaymentOption> options = new ArrayList<>();

    public OptionAdapter(OptionSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the caller's list itself. With several options marked selected, the listener is called
     * for each of them, in list order.
     */
    public void setOptions(List<PaymentOption> options) {
        this.options = options;
        notifyDataSetChanged();
        for (PaymentOption option : options) {
            if (option.isSelected()) {
                listener.onOptionSelected(option);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentOption option = options.get(position);
        holder.radio.setChecked(option.isSelected());
        holder.name.setText(option.getName());
        holder.price.setText(option.getPriceText());
        holder.itemView.setOnClickListener(v -> select(option));
        // The radio button takes clicks itself, so it needs the same listener as the row to stay
        // in step with select.
        holder.radio.setOnClickListener(v -> select(option));
    }

    /**
     * Selection uses reference equality: with options X and Y and a tap on Y, X is cleared and Y
     * is set, then every row is rebound and the listener gets Y.
     */
    private void select(PaymentOption selected) {
        for (PaymentOption option : options) {
            option.setSelected(option == selected);
        }
        notifyDataSetChanged();
        listener.onOptionSelected(selected);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.payment_option_item_radio);
            name = itemView.findViewById(R.id.payment_option_item_name);
            price = itemView.findViewById(R.id.payment_option_item_price);
        }
    }
}
