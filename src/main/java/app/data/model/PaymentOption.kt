/*
 * Models one way to pay for an offer, holding the owning offer's id, type and name alongside its
 * own fields.
 */
package app.data.model

import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType

/**
 * price is an Int kept next to the preformatted priceText. isSelected is a var, so changing it
 * changes equals and hashCode.
 */
data class PaymentOption(
    val id: String,
    val name: String,
    val type: PaymentOptionType,
    val description: String?,
    val priceText: String,
    val currency: String,
    val price: Int,
    val offerId: String,
    val offerType: String,
    val offerName: String,
    val durationText: String,
    var isSelected: Boolean = false
)
