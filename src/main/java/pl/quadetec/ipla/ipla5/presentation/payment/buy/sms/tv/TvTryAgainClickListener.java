package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.view.View;

import butterknife.internal.c_2;

/**
 * Sends TV try-again clicks to TvSmsPaymentActivity.onTryAgainClick. The clicked view is ignored.
 */
class TvTryAgainClickListener extends c_2 {
  final TvSmsPaymentActivity_ViewBinding binding;

  final TvSmsPaymentActivity activity;

  TvTryAgainClickListener(TvSmsPaymentActivity_ViewBinding binding, TvSmsPaymentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View p0) {
    activity.onTryAgainClick();
  }
}
