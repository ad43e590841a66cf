/*
 * Unpacks a (String, PaymentInformation) pair from an RxJava stream and hands both parts to the
 * view model's handlePaymentInfo, keeping their order.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.functions.Consumer
import kotlin.Pair
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation

internal class DotpayPaymentInfoConsumer(private val viewModel: DotpayPaymentViewModel) : Consumer<Pair<String, PaymentInformation>> {

  override fun accept(pair: Pair<String, PaymentInformation>) {
    viewModel.handlePaymentInfo(pair.first, pair.second)
  }
}
