/*
 * Forwards a click on the mobile cancel view to PlusBillPaymentActivity.cancel(), and
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  /**
   * Holds the binding that installed this listener; doClick does not read it.
   */
  final PlusBillPaymentActivity_ViewBinding binding;

  final PlusBillPaymentActivity activity;

  CancelClickListener(
      PlusBillPaymentActivity_ViewBinding binding, PlusBillPaymentActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.cancel();
  }
}
