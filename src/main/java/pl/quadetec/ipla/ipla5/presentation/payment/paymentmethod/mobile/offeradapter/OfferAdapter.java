/*
 * Lists the offers of a product as radio rows and keeps at most one of them selected. setOffers
 * replaces the list and reports any offer already marked selected. A tap on a row or its radio
 * button goes through select, which moves the selection flag, redraws every row and tells the
 * listener. The selection is kept in the Offer objects themselves, so the adapter and its caller
 * share that state through the list.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.offeradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Offer;
import pl.quadetec.ipla.R;

/**
 * Offer periods of a product; one can be chosen at a time, and the choice is reported to the
 * listener.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ViewHolder> {

    /**
     * Called both for each offer already marked selected when setOffers runs and for each offer
     * the user taps.
     */
    public interface OfferSelectionListener {
        void onOfferSelected(Offer offer);
    }

    private final Context context;
    private final OfferSelectionListener listener;
    /**
     * Starts empty, so the list shows no rows until setOffers is called.
     */
    private List<Offer> offers = new ArrayList<>();

    public OfferAdapter(Context context, OfferSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to its Offer objects show
     * up here. If several offers arrive marked selected, the listener is called once for each of
     * them, in list order.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
        notifyDataSetChanged();
        // A preselected offer (a single offer is selected by the view model) shows its options.
        for (Offer offer : offers) {
            if (offer.isSelected()) {
                listener.onOfferSelected(offer);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.payment_offer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the checked state from the Offer, so a redraw after select puts every
        // radio button right.
        Offer offer = offers.get(position);
        holder.radio.setChecked(offer.isSelected());
        holder.name.setText(offer.getName());
        holder.duration.setText(offer.getAccessDurationText());
        holder.itemView.setOnClickListener(v -> select(offer));
        // The radio button gets its own listener because it takes the click itself and would
        // otherwise toggle without going through select.
        holder.radio.setOnClickListener(v -> select(offer));
    }

    /**
     * For example, with offers A, B and C and a tap on B, A and C are cleared, B is set, all three
     * rows are redrawn and then the listener gets B.
     */
    private void select(Offer selected) {
        for (Offer offer : offers) {
            // Compares by reference, so only the exact instance that was tapped becomes selected,
            // even if another offer is equal to it.
            offer.setSelected(offer == selected);
        }
        // The whole list is refreshed because the row that was checked before may be anywhere in
        // it.
        notifyDataSetChanged();
        listener.onOfferSelected(selected);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView name;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.payment_offer_item_radio);
            name = itemView.findViewById(R.id.payment_offer_item_name);
            duration = itemView.findViewById(R.id.payment_offer_item_duration);
        }
    }
}
