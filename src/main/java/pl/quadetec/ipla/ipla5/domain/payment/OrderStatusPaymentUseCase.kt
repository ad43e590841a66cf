/*
 * Pays and then watches the order status. It fetches an order id for the OrderExtra, then
 * OrderStatusBuyStep buys and polls it, so subscribers receive status and orderId pairs. The
 * fields are internal so the step classes can reach them.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.GetOrderIdParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

class OrderStatusPaymentUseCase @Inject constructor(
        internal val paymentsController: PaymentsController,
        internal val checkOrderStatusUseCase: OrderStatusPoller
) {
    fun payAndCheckStatus(orderExtra: OrderExtra): io.reactivex.Observable<Pair<Int, String>> {
        val orderParams = GetOrderIdParams.create(orderExtra)
        return paymentsController.getOrderId(orderParams)
                .flatMap(OrderStatusBuyStep(this, orderExtra))
    }
}
