/*
 * Last stage of the fetch. It combines the bundle result, the bundle product, the other products
 * and the payment state into one Bundle2, using the repository's BundleMapper reached through the
 * fetcher and parent links.
 */
package app.di.payments

import app.data.model.Bundle2
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetBundleStateResult

internal class BundleStateMapper(val fetcher: BundleProductsMapper,
                                 val bundle: ProductResult?,
                                 val otherProducts: List<ProductResult>)
    : Function<GetBundleStateResult, Observable<Bundle2>> {
    override fun apply(bundleStateResult: GetBundleStateResult): Observable<Bundle2> {
        // bundle!! throws NullPointerException when the product response lacked the bundle id.
        // Inside flatMap this reaches subscribers as an error.
        return Observable.just(fetcher.parent.repository.bundleMapper.mapBundle(fetcher.bundleResult, bundle!!, otherProducts, bundleStateResult))
    }
}
