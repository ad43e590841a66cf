/*
 * Sends a view's click, after ButterKnife's debouncing, to the activity's retry handler.
 * TvOrderSummaryActivity_ViewBinding creates it, and its unbind removes it from the view.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the try again button to the activity.
 */
class TryAgainClickListener extends DebouncingOnClickListener {
  final TvOrderSummaryActivity_ViewBinding binding;
  final TvOrderSummaryActivity activity;

  TryAgainClickListener(TvOrderSummaryActivity_ViewBinding binding, TvOrderSummaryActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks the base class lets through, so repeated presses do not queue duplicate
    // reloads.
    activity.onTryAgainClick();
  }
}
