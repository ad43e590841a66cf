/*
 * Params pairing a ProductId with a purchase code, plus JsonRPCParams' common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class GetPurchaseCodeProductParams(val product: ProductId, val purchaseCode: String) : JsonRPCParams()
