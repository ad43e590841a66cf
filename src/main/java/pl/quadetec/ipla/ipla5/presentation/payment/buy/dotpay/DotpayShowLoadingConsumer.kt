/*
 * Sets the Dotpay view model's loading flag to true on each call and ignores the Disposable
 * argument, which may be null.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class DotpayShowLoadingConsumer(private val viewModel: DotpayPaymentViewModel) : Consumer<Disposable> {

  override fun accept(disposable: Disposable?) {
    viewModel.loading().setValue(true)
  }

}
