/*
 * Entry point for loading a bundle. Each call builds a fresh chain: getBundles, then product
 * details, then bundle state, ending in bundleMapper.mapBundle.
 */
package app.di.payments

import app.data.model.Bundle2
import app.product.mapper.BundleMapper
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController

class BundleRepository @Inject constructor(
        val productController: ProductController,
        val paymentsController: PaymentsController,
        val bundleMapper: BundleMapper
) {

    /**
     * The three requests run in sequence, each one starting only after the previous one emits.
     */
    fun fetchBundle(bundleId: String): Observable<Bundle2> {
        return productController.getBundles(listOf(bundleId))
                .flatMap(BundleProductsLoader(this, bundleId))
    }
}
