package pl.quadetec.ipla.ipla5.data.api.payments.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId

/**
 * obiekt reprezentujący parametry żądania sprawdzającego, czy dla produktu dostępny jest okres próbny.
 */
data class IsTrialAvailableParams(
        private val product: ProductId
) : JsonRPCParams()
