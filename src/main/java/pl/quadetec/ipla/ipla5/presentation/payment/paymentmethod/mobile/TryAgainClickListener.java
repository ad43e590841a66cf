/*
 * Routes clicks on the try again button to the activity's onTryAgainClick, which reloads the view
 * model's data. The debouncing base class invokes doClick, and the creating binding is kept
 * alongside the activity.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TryAgainClickListener extends DebouncingOnClickListener {
  final PaymentMethodActivity_ViewBinding binding;

  final PaymentMethodActivity activity;

  TryAgainClickListener(PaymentMethodActivity_ViewBinding binding,
      PaymentMethodActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onTryAgainClick();
  }
}
