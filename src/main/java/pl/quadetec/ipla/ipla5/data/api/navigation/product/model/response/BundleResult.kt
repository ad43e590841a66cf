package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId

/**
 * A choose-your-own bundle and the products that may be chosen into it.
 */
data class BundleResult(
        val id: String,
        val items: List<BundleItemResult>? = null
) {
    data class BundleItemResult(val product: ProductId)
}
