package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Stream consumer that sets the loading screen state when the cancellation stream is subscribed.
 */
internal class ShowLoadingConsumer(private val viewModel: CancelSubscriptionViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        // The disposable argument is ignored and may be null; only the screen state changes.
        viewModel.screenState.setValue(CancelSubscriptionViewModel.ScreenState.LOADING)
    }
}
