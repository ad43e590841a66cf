/*
 * Forwards OK button clicks to TvPaymentSuccessActivity.onOKClick, with DebouncingOnClickListener
 * filtering out clicks that come too quickly after an earlier one.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvPaymentSuccessOnOkClickListener extends DebouncingOnClickListener {
  final TvPaymentSuccessActivity_ViewBinding binding;

  final TvPaymentSuccessActivity activity;

  TvPaymentSuccessOnOkClickListener(TvPaymentSuccessActivity_ViewBinding binding,
      TvPaymentSuccessActivity activity) {
    this.binding = binding;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onOKClick();
  }
}
