package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.c.g_2

/** Reports order status polling errors to the error controller. */
internal class OrderStatusErrorConsumer(
    private val parentFlow: SubmitPurchaseCodeFlow,
) : g_2<Throwable> {
    /**
     * Polling errors carry the parent flow's product and order id, so they match the submission
     * event.
     */
    override fun accept(e: Throwable) {
        parentFlow.paymentProcessor.errorController.errorEvent(
            e,
            parentFlow.paymentProcessor.buildPurchaseEvent(parentFlow.product, parentFlow.orderId),
        )
    }
}
