/*
 * Turns the PlusBill loading flag on whenever it is called with a Disposable, which is ignored and
 * may be null.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class PlusBillShowLoadingOnSubscribe(private val viewModel: PlusBillPaymentViewModel) : Consumer<Disposable> {

  override fun accept(disposable: Disposable?) {
    viewModel.loading().setValue(true)
  }
}
