package pl.quadetec.ipla.ipla5.presentation.bundle

import app.shared.common.feature.domain.model.ProductBundle
import io.reactivex.functions.Consumer

internal class BundleConsumer(private val viewModel: BundleSelectionViewModel) : Consumer<ProductBundle> {
    override fun accept(bundle: ProductBundle) {
        viewModel.onBundleLoaded(bundle)
    }
}
