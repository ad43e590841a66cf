/*
 * Holds one product with its type, price, offers, images and access flags, and can nest related
 * Product values through relatedProducts.
 */
package app.data.model

import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType

/**
 * Only id, subtype and type must be given, and the rest default to empty, false or null. hasAccess
 * is a var, so it can change after construction, and equals and hashCode read its current value.
 */
data class Product(
    val id: String,
    val subtype: ProductSubtype,
    val type: ProductType,
    val description: String? = null,
    val name: String = "",
    val isCodeActivationAvailable: Boolean = false,
    val bestPrice: BestPrice? = null,
    val offers: List<Offer> = emptyList(),
    val thumbnails: List<Image2>? = null,
    val platforms: List<String>? = null,
    val posters: List<Image2>? = null,

    val relatedProducts: List<Product>? = null,

    val iconSquareUrl: String? = null,
    var hasAccess: Boolean = false,
    val isPurchasable: Boolean = false,
    val subscriptionId: String? = null,
    val subscriptionDescription: String? = null,
    val containsCyclicOffer: Boolean = false,

    val validToText: CharSequence? = null
)
