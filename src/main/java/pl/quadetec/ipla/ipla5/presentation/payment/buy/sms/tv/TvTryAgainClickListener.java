/*
 * Sends a debounced click on the TV try-again button to TvSmsPaymentActivity.onTryAgainClick,
 * which calls retry on the view model; Butterknife's base class drops rapid repeated clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvTryAgainClickListener extends DebouncingOnClickListener {
  final TvSmsPaymentActivity_ViewBinding binding;

  final TvSmsPaymentActivity activity;

  TvTryAgainClickListener(TvSmsPaymentActivity_ViewBinding binding, TvSmsPaymentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onTryAgainClick();
  }
}
