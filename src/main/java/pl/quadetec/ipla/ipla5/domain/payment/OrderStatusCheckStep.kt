/*
 * Ignores the buy Result and switches to polling the order status for the held order id through
 * the use case's OrderStatusPoller.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

internal class OrderStatusCheckStep(val payStep: OrderStatusBuyStep, val orderId: String) : io.reactivex.functions.Function<Result, io.reactivex.Observable<Int>> {
    override fun apply(it: Result): io.reactivex.Observable<Int> {
        return payStep.useCase.checkOrderStatusUseCase.pollOrderStatus(orderId)
    }

}
