/*
 * Ignores the emitted integer and fires the view model's refreshEvent for each emission.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.functions.Consumer

internal class RefreshConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<Int> {
    override fun accept(integer: Int?) {
        viewModel.refreshEvent.call()
    }
}
