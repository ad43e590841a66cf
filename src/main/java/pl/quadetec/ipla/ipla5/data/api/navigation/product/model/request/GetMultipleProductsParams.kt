package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

/**
 * Params of getMultipleProducts: the code of the bundle whose products are wanted.
 */
data class GetMultipleProductsParams(val bundleCode: String) : JsonRPCParams()
