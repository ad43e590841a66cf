/*
 * Turns each status emitted by polling into the flow's result and sends a purchase event in both
 * cases. PAYMENT_FAILED adds the raw status as backend error info and throws, which map turns into
 * a stream error; any other status yields the product name.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Function
import pl.prinodex.appevents.models.BackendErrorInfo
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus

/** Maps backend status codes to purchase outcomes, throwing on failure. */
internal class OrderStatusMapper(
    private val parentFlow: SubmitPurchaseCodeFlow,
) : Function<Int, String> {
    override fun apply(status: Int): String = when (OrderStatus.from(status)) {
        OrderStatus.PAYMENT_FAILED -> {
            parentFlow.paymentProcessor.appEvents.sendEvent(
                parentFlow.paymentProcessor.buildPurchaseEvent(
                    parentFlow.product,
                    parentFlow.orderId,
                    BackendErrorInfo(status),
                ),
            )
            // Thrown in the map after the poller's doOnError, so OrderStatusErrorConsumer never
            // sees this failure.
            throw CustomException(parentFlow.paymentProcessor.resourceProvider
                .getString(R.string.payment_failed_error))
        }
        else -> {
            parentFlow.paymentProcessor.appEvents.sendEvent(
                parentFlow.paymentProcessor.buildPurchaseEvent(parentFlow.product, parentFlow.orderId),
            )
            parentFlow.product.name
        }
    }
}
