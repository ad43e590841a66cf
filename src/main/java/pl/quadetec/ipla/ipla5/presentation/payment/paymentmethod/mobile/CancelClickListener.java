/*
 * Routes clicks on the payment method cancel button to the activity's onCancelClick. The
 * debouncing base class invokes doClick, and the binding that created this listener is kept
 * alongside the activity.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final PaymentMethodActivity_ViewBinding binding;

  final PaymentMethodActivity activity;

  CancelClickListener(PaymentMethodActivity_ViewBinding binding,
      PaymentMethodActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onCancelClick();
  }
}
