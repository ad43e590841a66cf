/*
 * Third stage: the status returned by code submission is ignored and polling starts for the order
 * id. Polling errors are reported, then the terminal status is mapped into the product name or an
 * error.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus

/** Polls the order status after submitting a purchase code. */
internal class SubmitPurchaseCodeFlow(
    internal val paymentProcessor: PaymentProcessor,
    internal val orderId: String,
    internal val product: ProductResult,
) : Function<OrderStatus, Observable<String>> {
    override fun apply(status: OrderStatus): @JvmSuppressWildcards Observable<String> =
        paymentProcessor.checkOrderStatusUseCase.pollOrderStatus(orderId)
            .doOnError(OrderStatusErrorConsumer(this))
            .map(OrderStatusMapper(this))
}
