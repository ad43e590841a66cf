/*
 * Runs as doOnError on the purchase-code submission request, reporting the failure with a purchase
 * event that includes the product and the order id already obtained.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Consumer
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class SubmitPurchaseErrorConsumer(
    private val paymentProcessor: PaymentProcessor,
    private val product: ProductResult,
    private val orderId: String
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        paymentProcessor.errorController.errorEvent(
            error,
            paymentProcessor.buildPurchaseEvent(product, orderId)
        )
    }
}
