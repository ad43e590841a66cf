package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.A
import io.reactivex.c.o
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus

/** Polls the order status after submitting a purchase code. */
internal class SubmitPurchaseCodeFlow(
    internal val paymentProcessor: PaymentProcessor,
    internal val orderId: String,
    internal val product: ProductResult,
) : o<OrderStatus, A<String>> {
    /**
     * Polling is keyed on the order id given at construction. Errors are reported before the
     * status is mapped.
     */
    override fun apply(status: OrderStatus): @JvmSuppressWildcards A<String> =
        paymentProcessor.checkOrderStatusUseCase.pollOrderStatus(orderId)
            .e(OrderStatusErrorConsumer(this))
            .v(OrderStatusMapper(this))
}
