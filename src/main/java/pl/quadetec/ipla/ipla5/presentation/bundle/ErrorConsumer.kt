/*
 * Hands each Throwable from an Rx stream to the view model's catchError.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.catchError(t)
    }
}
