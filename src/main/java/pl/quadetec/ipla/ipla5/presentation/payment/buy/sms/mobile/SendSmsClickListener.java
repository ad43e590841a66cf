/*
 * Routes a debounced click on the send-SMS button to the activity's package-private sendSmsClick,
 * which is why it shares the activity's package.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendSmsClickListener extends DebouncingOnClickListener {
  final SmsPaymentActivity_ViewBinding binding;

  final SmsPaymentActivity activity;

  SendSmsClickListener(SmsPaymentActivity_ViewBinding binding, SmsPaymentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.sendSmsClick();
  }
}
