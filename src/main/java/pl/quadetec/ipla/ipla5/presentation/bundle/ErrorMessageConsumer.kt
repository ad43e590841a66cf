/*
 * Turns an error into a user-facing message through errorController and sets it on errorMessage.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.functions.Consumer

internal class ErrorMessageConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.errorMessage.setValue(viewModel.errorController.getUserMessage(it))
    }
}
