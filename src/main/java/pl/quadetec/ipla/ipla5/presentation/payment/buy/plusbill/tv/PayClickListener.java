/*
 * Forwards a click on the TV pay button to TvPlusBillPaymentActivity.pay(), and
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayClickListener extends DebouncingOnClickListener {
  /**
   * Holds the binding that installed this listener; doClick does not read it.
   */
  final TvPlusBillPaymentActivity_ViewBinding binding;

  final TvPlusBillPaymentActivity activity;

  PayClickListener(
      TvPlusBillPaymentActivity_ViewBinding binding, TvPlusBillPaymentActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.pay();
  }
}
