/*
 * Wraps a ProductId as JSON-RPC request params. The secondary constructor and create build that id
 * from raw fields or from a ProductExtra.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

data class ProductParams(
        val product: ProductId
) : JsonRPCParams() {
    /**
     * Stores type.type rather than the enum itself, so the ProductId inside carries the raw type
     * value.
     */
    constructor(id: String, subType: String, type: ProductType) :
            this(product = ProductId(id = id, subType = subType, type = type.type))

    companion object {
        @JvmStatic
        fun create(productExtra: ProductExtra): ProductParams {
            return ProductParams(
                    id = productExtra.id,
                    subType = productExtra.subtype.subtype,
                    type = productExtra.type
            )
        }
    }
}
