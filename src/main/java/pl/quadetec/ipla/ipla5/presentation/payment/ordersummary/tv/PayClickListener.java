/*
 * Sends a view's click, after ButterKnife's debouncing, to the activity's pay handler.
 * TvOrderSummaryActivity_ViewBinding creates it, and its unbind removes it from the view.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the pay button to the activity.
 */
class PayClickListener extends DebouncingOnClickListener {
  final TvOrderSummaryActivity_ViewBinding binding;
  final TvOrderSummaryActivity activity;

  PayClickListener(TvOrderSummaryActivity_ViewBinding binding, TvOrderSummaryActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks the base class lets through, so one quick double press starts at most
    // one payment request.
    activity.onPayClick();
  }
}
