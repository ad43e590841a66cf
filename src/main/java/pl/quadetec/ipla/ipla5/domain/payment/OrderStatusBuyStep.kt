/*
 * Given an order id, it buys with params built from that id. It then replaces the buy result with
 * the poller's status stream for the id and tags each emitted status with the order id.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

internal class OrderStatusBuyStep(val useCase: OrderStatusPaymentUseCase, val orderExtra: OrderExtra) : io.reactivex.functions.Function<String, io.reactivex.Observable<Pair<Int, String>>> {
    override fun apply(orderId: String): io.reactivex.Observable<Pair<Int, String>> {
        val buyParams = OptionDataAndBuyParams.create(orderExtra, orderId)
        return useCase.paymentsController.buy(buyParams)
                .flatMap(OrderStatusCheckStep(this, orderId))
                .map(OrderStatusPairStep(orderId))
    }
}
