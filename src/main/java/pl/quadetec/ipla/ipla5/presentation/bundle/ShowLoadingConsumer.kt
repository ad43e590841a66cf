/*
 * Sets the view model's loading flag to true on each call, ignoring the Disposable it receives.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLoadingConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.loading.setValue(true)
    }
}
