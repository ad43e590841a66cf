/*
 * Turns the Dotpay loading flag on; its Consumer<Disposable> shape matches RxJava's subscription
 * hook, and the disposable is unused.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class DotpayShowLoadingOnSubscribe(private val viewModel: DotpayPaymentViewModel) : Consumer<Disposable> {

  override fun accept(disposable: Disposable?) {
    viewModel.loading().setValue(true)
  }
}
