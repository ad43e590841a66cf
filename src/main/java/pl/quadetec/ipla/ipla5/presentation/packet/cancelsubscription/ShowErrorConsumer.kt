/*
 * RxJava error consumer that hands each received Throwable unchanged to the view model's
 * handleError, doing no handling itself.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import io.reactivex.functions.Consumer

/**
 * Stream consumer that processes operation errors.
 */
internal class ShowErrorConsumer(private val viewModel: CancelSubscriptionViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }
}
