/*
 * Sets the view model's isLoading flag to true when handed a subscription Disposable, ignoring the
 * Disposable itself; HideLoadingOnFinish resets the flag.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLoadingOnSubscribe(private val viewModel: PaymentMethodViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.isLoading.setValue(true)
    }
}
