/*
 * Second stage of the bundle fetch. It requests product details for every item of the first bundle
 * plus the bundle itself, then passes the result to BundleProductsMapper. Later stages read
 * repository and bundleId back through their parent reference.
 */
package app.di.payments

import app.data.model.Bundle2
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType

internal class BundleProductsLoader(val repository: BundleRepository, val bundleId: String)
    : Function<List<BundleResult>, Observable<Bundle2>> {
    override fun apply(bundleResults: List<BundleResult>): Observable<Bundle2> {
        // Only the first result is used. An empty list throws IndexOutOfBoundsException, which
        // flatMap turns into an error.
        val bundleResult = bundleResults[0]
        return repository.productController.getProducts(ProductsParams(bundleResult.items!!.map { it.product }.toMutableList().apply {
                    // The bundle's own id is appended so that the same response also carries the
                    // bundle product, which the mapper then splits off by id.
                    add(ProductId(bundleId, ProductSubtype.BUNDLE.subtype, ProductType.MULTIPLE.type))
                })).flatMap(BundleProductsMapper(this, bundleResult))
    }
}
