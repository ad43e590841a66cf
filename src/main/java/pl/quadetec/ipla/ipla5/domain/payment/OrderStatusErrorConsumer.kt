/*
 * Runs as a doOnError side effect on order-status polling, reporting the error with a purchase
 * event for the flow's product and order id; the error still propagates.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Consumer

/** Reports order status polling errors to the error controller. */
internal class OrderStatusErrorConsumer(
    private val parentFlow: SubmitPurchaseCodeFlow,
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        parentFlow.paymentProcessor.errorController.errorEvent(
            e,
            parentFlow.paymentProcessor.buildPurchaseEvent(parentFlow.product, parentFlow.orderId),
        )
    }
}
