package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response

import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType

/**
 * A way to pay for an offer (SMS, card, phone bill, code ...) with its prices.
 */
data class PaymentOptionResult(
        val id: String,
        val type: PaymentOptionType,
        val name: String? = null,
        val description: String? = null,
        val prices: List<PriceResult>? = null
) {
    data class PriceResult(val value: Int, val valueText: String, val currency: String)
}
