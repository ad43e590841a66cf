/*
 * Second stage of a code purchase: for the product returned by the code lookup, requests an order
 * id built from its first offer and option, reports a failed request, and flatMaps the id into
 * code submission. Fields are internal so helper classes can read them.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

/** Builds the payment flow for a product selected via purchase code. */
internal class PurchaseProductFlow(
    internal val paymentProcessor: PaymentProcessor,
    internal val productId: ProductId,
    internal val purchaseCode: String,
) : Function<ProductResult, Observable<String>> {
    override fun apply(product: ProductResult): @JvmSuppressWildcards Observable<String> =
        paymentProcessor.paymentsController
            .getOrderId(paymentProcessor.buildOrderIdParams(product, productId))
            .doOnError(PurchaseErrorConsumer(this, product))
            .flatMap(PurchaseOrderIdMapper(this, product))
}
