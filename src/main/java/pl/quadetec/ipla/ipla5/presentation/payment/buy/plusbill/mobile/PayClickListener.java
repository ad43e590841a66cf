/*
 * Forwards a click on the mobile pay view to PlusBillPaymentActivity.pay(), and
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayClickListener extends DebouncingOnClickListener {
  /**
   * Holds the binding that installed this listener; doClick does not read it.
   */
  final PlusBillPaymentActivity_ViewBinding binding;

  final PlusBillPaymentActivity activity;

  PayClickListener(PlusBillPaymentActivity_ViewBinding binding, PlusBillPaymentActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p) {
    activity.pay();
  }
}
