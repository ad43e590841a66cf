package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import io.reactivex.functions.Consumer

/**
 * Stream consumer that passes the operation result message to the view model.
 */
internal class ShowMessageConsumer(private val viewModel: CancelSubscriptionViewModel) : Consumer<String> {
    override fun accept(message: String) {
        // The message is forwarded unchanged to the view model's handleSuccess.
        viewModel.handleSuccess(message)
    }
}
