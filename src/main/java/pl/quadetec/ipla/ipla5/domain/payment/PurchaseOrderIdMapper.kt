/*
 * As a flatMap step, hands the new order id to PaymentProcessor.submitPurchaseCode with the parent
 * flow's product id and purchase code and the product fetched earlier.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

/** Submits a purchase code once an order id has been obtained. */
internal class PurchaseOrderIdMapper(
    private val parentFlow: PurchaseProductFlow,
    private val product: ProductResult,
) : Function<String, Observable<String>> {
    override fun apply(orderId: String): Observable<String> =
        parentFlow.paymentProcessor.submitPurchaseCode(parentFlow.productId, product, orderId, parentFlow.purchaseCode)
}
