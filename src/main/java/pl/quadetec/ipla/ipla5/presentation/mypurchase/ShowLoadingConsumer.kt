/*
 * RxJava consumer that sets the purchase view model's screen state to LOADING whenever it receives
 * a Disposable.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLoadingConsumer(val viewModel: MyPurchaseViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        viewModel.screenState.value = MyPurchaseViewModel.ScreenState.LOADING
    }
}
