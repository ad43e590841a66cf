/*
 * Turns each Long tick into an order-status poll for the current SMS order and ignores the tick's
 * value; the !! throws if no order is set.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms

import io.reactivex.Observable

internal class SmsPaymentStatusMapper(private val viewModel: SmsPaymentViewModel) : io.reactivex.functions.Function<Long, Observable<Int>> {

  override fun apply(t: Long): Observable<Int> {
    return viewModel.orderStatusPoller().pollOrderStatus(viewModel.smsOrder()!!.orderId)
  }
}
