/*
 * Groups the values for one order: product subtype, title, payment option type, and ready-made
 * texts for access option, payment method and price.
 */
package app.data.model

import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype

/**
 * Only thumbnails and platforms may be null; every other field is required.
 */
data class OrderSummary(
    val productSubtype: ProductSubtype,
    val title: String,
    val thumbnails: List<Image2>?,
    val platforms: List<String>?,
    val accessOption: String,
    val paymentMethod: String,
    val priceText: String,
    val paymentOptionType: PaymentOptionType
)
