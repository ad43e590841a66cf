/*
 * Routes a debounced click on the try-again button to the activity's onTryAgainClick, which asks
 * the view model to retry; Butterknife's base class drops rapid repeated clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TryAgainClickListener extends DebouncingOnClickListener {
  final SmsPaymentActivity_ViewBinding binding;

  final SmsPaymentActivity activity;

  TryAgainClickListener(SmsPaymentActivity_ViewBinding binding, SmsPaymentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onTryAgainClick();
  }
}
