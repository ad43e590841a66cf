/*
 * Runs as doOnError on the order id request, reporting the failure with a purchase event whose
 * order number is null because no order id exists yet.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Consumer
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

/** Reports purchase errors to the error controller. */
internal class PurchaseErrorConsumer(
    private val parentFlow: PurchaseProductFlow,
    private val product: ProductResult,
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        parentFlow.paymentProcessor.errorController.errorEvent(
            t,
            parentFlow.paymentProcessor.buildPurchaseEvent(product, null),
        )
    }
}
