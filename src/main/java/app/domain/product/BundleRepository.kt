/*
 * Fetches the active possessions, looks up their products, loads a bundle for each bundle-subtype
 * possession, and emits the mapped products paired with the bundles that loaded. Each stage is
 * chained by flatMap, so every possessions emission starts its own product lookup and bundle
 * fetches, and every products emission yields one pair.
 */
package app.domain.product

import app.data.model.Bundle
import app.data.model.Product
import app.product.mapper.ProductMapper
import app.di.payments.BundleRepository as GetBundleUseCase
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype

class BundleRepository @Inject constructor(
        private val paymentsController: PaymentsController,
        private val productController: ProductController,
        private val getBundleUseCase: GetBundleUseCase,
        private val productMapper: ProductMapper) {

    fun loadActivePossessions(): Observable<Pair<List<Product>, List<Bundle>>> {
        val activePossessionsData = paymentsController.activePossessions
        val flow = activePossessionsData
                .flatMap { activePossessions ->
                    val productNames = activePossessions.map { it.product }
                    productController.getProducts(ProductsParams(productNames)).flatMap { products ->
                        val bundlesProposition = activePossessions.filter { it.product.subType == ProductSubtype.BUNDLE.subtype }
                        val bundleKeys = bundlesProposition.map { it.product.id }
                        // flatMap may run the fetches concurrently, so bundles can arrive in
                        // completion order rather than id order. toList waits for all of them and
                        // emits one list, which is empty when no possession is a bundle.
                        val propositionFlow = Observable.fromIterable(bundleKeys)
                        val bundleFlow = propositionFlow
                                .flatMap { bundleId ->
                                    // A bundle that fails to load is skipped
                                    getBundleUseCase
                                            .fetchBundle(bundleId)
                                            .onErrorResumeNext(Observable.empty())
                                }
                                .toList().toObservable()
                        bundleFlow
                                .flatMap { bundleResults ->
                                    val mappedProducts = productMapper.mapProducts(products, activePossessions)
                                    Observable.just(Pair(mappedProducts, bundleResults))
                                }
                    }
                }
        return flow
    }
}
