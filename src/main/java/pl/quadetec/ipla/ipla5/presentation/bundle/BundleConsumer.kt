/*
 * Forwards each loaded bundle from an Rx stream to the view model's onBundleLoaded handler.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import app.data.model.Bundle as ProductBundle
import io.reactivex.functions.Consumer

internal class BundleConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<ProductBundle> {
    override fun accept(bundle: ProductBundle) {
        viewModel.onBundleLoaded(bundle)
    }
}
