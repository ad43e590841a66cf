/*
 * Relays clicks on the OK button to PaymentSuccessActivity.onOKClick; as a
 * DebouncingOnClickListener it drops clicks that arrive too soon after a previous one.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentSuccessOnOkClickListener extends DebouncingOnClickListener {
  final PaymentSuccessActivity_ViewBinding binding;

  final PaymentSuccessActivity activity;

  PaymentSuccessOnOkClickListener(PaymentSuccessActivity_ViewBinding binding,
      PaymentSuccessActivity activity) {
    this.binding = binding;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onOKClick();
  }
}
