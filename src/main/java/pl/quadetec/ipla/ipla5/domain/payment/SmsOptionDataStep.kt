/*
 * With the order id from getOrderId, it builds OptionDataAndBuyParams once and fetches SMS option
 * data. It passes the same params and id to SmsBuyStep, so buy uses them unchanged.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import app.data.model.SmsOrder

internal class SmsOptionDataStep(val useCase: SmsPaymentUseCase, val orderExtra: OrderExtra) : io.reactivex.functions.Function<String, io.reactivex.Observable<SmsOrder>> {
    override fun apply(orderId: String): io.reactivex.Observable<SmsOrder> {
        val buyParams = OptionDataAndBuyParams.create(orderExtra, orderId)
        return useCase.paymentsController.getSmsOptionData(buyParams)
                .flatMap(SmsBuyStep(this, buyParams, orderId))
    }
}
