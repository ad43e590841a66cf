package pl.quadetec.ipla.ipla5.presentation.model.extra

import java.io.Serializable
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype

/**
 * What was bought, for the payment confirmation screen.
 */
data class PaymentSuccessExtra(
        val productSubtype: ProductSubtype,
        val productName: String
) : Serializable
