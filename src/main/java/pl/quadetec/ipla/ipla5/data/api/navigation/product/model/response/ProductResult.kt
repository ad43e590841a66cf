package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.shared.model.ImageResult

/**
 * A product as the navigation service returns it (getProduct, getProducts ...).
 */
data class ProductResult(
        val id: String,
        val subType: String,
        val type: String,
        val name: String = "",
        val description: String? = null,
        val offers: List<OfferResult>? = null,
        val thumbnails: List<ImageResult>? = null,
        val posters: List<ImageResult>? = null,
        val platforms: List<String>? = null,
        val relatedProducts: List<ProductId>? = null
)
