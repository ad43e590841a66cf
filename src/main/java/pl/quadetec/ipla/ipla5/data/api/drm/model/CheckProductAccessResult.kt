package pl.quadetec.ipla.ipla5.data.api.drm.model

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

/**
 * Access of one product (checkProductsAccess): its status is ProductAccessStatus's code.
 */
data class CheckProductAccessResult(val product: ProductId, val access: Result)
