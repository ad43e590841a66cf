/*
 * Adapts ProductRepository.loadProductWithRelated to an RxJava Function, so a stream of fetched
 * products can flatMap each one into its product with related data.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class PaymentSummaryMapper(
    private val paymentSummaryFlow: ProductRepository,
) : Function<ProductResult, @JvmSuppressWildcards Observable<Product>> {

    override fun apply(productResult: ProductResult): Observable<Product> =
        paymentSummaryFlow.loadProductWithRelated(productResult)
}
