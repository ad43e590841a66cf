/*
 * Third stage of the fetch. It splits the product list into the bundle entry and the other
 * products, then fetches the bundle's payment state and hands everything to BundleStateMapper. It
 * keeps itself as the link back to the loader and the bundle result.
 */
package app.di.payments

import app.data.model.Bundle2
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class BundleProductsMapper(val parent: BundleProductsLoader,
                                    val bundleResult: BundleResult)
    : Function<List<ProductResult>, Observable<Bundle2>> {
    override fun apply(productResults: List<ProductResult>): Observable<Bundle2> {
        // Null when no product carries the bundle id; BundleStateMapper later asserts that it is
        // present.
        val bundle = productResults.firstOrNull { it.id == parent.bundleId }
        val otherProducts = productResults.filter { it.id != parent.bundleId }

        return parent.repository.paymentsController.getBundleState(parent.bundleId)
                .flatMap(BundleStateMapper(this, bundle, otherProducts))
    }
}
