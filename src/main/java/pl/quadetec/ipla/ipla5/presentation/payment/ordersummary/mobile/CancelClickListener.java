/*
 * Sends cancel-button taps, debounced by DebouncingOnClickListener so that quick repeat taps fire
 * once, to OrderSummaryActivity.onCancelClick.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final OrderSummaryActivity_ViewBinding binding;

    final OrderSummaryActivity activity;

    CancelClickListener(OrderSummaryActivity_ViewBinding binding, OrderSummaryActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onCancelClick();
    }
}
