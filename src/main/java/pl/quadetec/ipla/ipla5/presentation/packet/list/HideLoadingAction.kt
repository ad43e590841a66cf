package pl.quadetec.ipla.ipla5.presentation.packet.list

import io.reactivex.functions.Action

/**
 * Action that hides loading from the screen when the request stream finishes.
 */
internal class HideLoadingAction(private val viewModel: PacketListViewModel) : Action {
    override fun run() {
        // Resets the flag that PacketListLoadingConsumer sets to true.
        viewModel.isLoading.setValue(false)
    }
}
