package pl.quadetec.ipla.ipla5.presentation.packet.list

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Stream consumer that displays loading on screen when the request stream is subscribed.
 */
internal class PacketListLoadingConsumer(private val viewModel: PacketListViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        // The disposable is ignored and may be null; HideLoadingAction sets the flag back to
        // false.
        viewModel.isLoading.setValue(true)
    }
}
