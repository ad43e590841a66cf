/*
 * Loads one packet product and enriches it in stages: fetch the product, check access to it, and,
 * for a logged-in account with access, look up the matching active subscription and the active
 * possessions. loadPacket is the entry point; checkAccess and checkSubscription follow through
 * flatMap, each reusing the params or access flag from the stage before. Every branch ends in
 * productMapper.mapProduct, with the extra arguments supplied only when their lookup ran.
 */
package app.domain.product

import app.data.model.Product
import app.product.mapper.ProductAccessMapper
import app.product.mapper.ProductMapper
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType

class ProductRepository @Inject constructor(
        private val productController: ProductController,
        private val accessController: AccessController,
        private val accessMapper: ProductAccessMapper,
        private val paymentsController: PaymentsController,
        private val productMapper: ProductMapper) {

    fun loadPacket(packetId: String): Observable<Product> {
        // The same params drive both the product request and the later access check, so both refer
        // to the given id with PACKET subtype and MULTIPLE type.
        val productParams = ProductParams(packetId, ProductSubtype.PACKET.subtype, ProductType.MULTIPLE)
        val productData = productController.getProduct(productParams)
        val flow = productData
                .flatMap { productResult -> checkAccess(productResult, productParams) }
        return flow
    }

    private fun checkAccess(productResult: ProductResult, productParams: ProductParams): Observable<Product> {
        val accessData = accessController.checkProductAccess(productParams)
        val accessFlow = accessData
                .flatMap { accessResult ->
                    val hasAccess = accessMapper.hasAccess(accessResult)
                    // Subscription details are only looked up for a logged-in account with access
                    if (AccountManager.getInstance().isLoggedIn() && hasAccess) {
                        // hasAccess is true whenever this branch runs, because the condition
                        // requires it.
                        checkSubscription(productResult, hasAccess)
                    } else {
                        // A logged-out account, or one without access, gets the product mapped
                        // from the access flag alone, with no payments calls.
                        Observable.just(productMapper.mapProduct(productResult, hasAccess = hasAccess))
                    }
                }
        return accessFlow
    }

    private fun checkSubscription(productResult: ProductResult, hasAccess: Boolean): Observable<Product> {
        val subscriptionData = paymentsController.getActiveProductSubscriptions()
        val mappingFlow = subscriptionData
                .flatMap { subscriptionResults ->
                    val subscription = subscriptionResults.firstOrNull { it.product.id == productResult.id }

                    // Possessions are requested only after subscriptions arrive, once per
                    // subscriptions emission, so the two payments calls run one after the other.
                    return@flatMap paymentsController.getActivePossessions()
                            .map { possessionResults -> productMapper.mapProduct(productResult, hasAccess = hasAccess, subscription = subscription, possessionResults = possessionResults) }
                }
        return mappingFlow
    }
}
