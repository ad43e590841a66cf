/*
 * Loads all packet-subtype products, checks access for the whole list in one request, and maps the
 * results into Products. For a logged-in account the active possessions are also fetched and
 * passed to the mapper; otherwise mapping uses only the product and access results. The login
 * state is read when the access results arrive, not when the flow is built.
 */
package app.domain.product

import app.data.model.Product
import app.product.mapper.ProductMapper
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype

class PacketRepository @Inject constructor(
        private val accessController: AccessController,
        private val productController: ProductController,
        private val paymentsController: PaymentsController,
        private val productMapper: ProductMapper) {

    fun loadPacketProducts(): Observable<List<Product>> {
        val productsData = productController.getMultipleProducts(ProductSubtype.PACKET.subtype)
        val flow = productsData
                .flatMap { productResults ->
                    val productIds = productResults.map { ProductId(it.id, it.subType, it.type) }
                    accessController.checkProductsAccess(ProductsParams(productIds))
                            .flatMap { accessResults ->
                                // Possessions are only fetched for a logged-in account
                                if (AccountManager.getInstance().isLoggedIn()) {
                                    paymentsController.getActivePossessions()
                                            .map { possessionResults -> productMapper.mapProducts(productResults, possessionResults, accessResults) }
                                } else {
                                    // accessResults is passed by name so that the possessions
                                    // argument is left out.
                                    Observable.just(productMapper.mapProducts(productResults, accessResults = accessResults))
                                }
                            }
                }
        return flow
    }
}
