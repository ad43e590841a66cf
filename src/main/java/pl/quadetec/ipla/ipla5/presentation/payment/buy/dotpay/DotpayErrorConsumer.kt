/*
 * Forwards every error from an RxJava stream, unchanged, to the Dotpay view model's handleError.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.functions.Consumer

internal class DotpayErrorConsumer(private val viewModel: DotpayPaymentViewModel) : Consumer<Throwable> {

  override fun accept(e: Throwable) {
    viewModel.handleError(e)
  }
}
