/*
 * Receives the order id from getOrderId and builds OptionDataAndBuyParams once from it and the
 * OrderExtra. It requests Dotpay option data, then hands both the params and the id to
 * DotpayBuyStep, so buy reuses identical params.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

internal class DotpayOptionDataStep(val paymentUseCase: PaymentUseCase, val orderExtra: OrderExtra) : io.reactivex.functions.Function<String, io.reactivex.Observable<Pair<String, PaymentInformation>>> {
    override fun apply(orderId: String): io.reactivex.Observable<Pair<String, PaymentInformation>> {
        val buyParams = OptionDataAndBuyParams.create(orderExtra, orderId)
        return paymentUseCase.paymentsController.getDotpayOptionData(buyParams)
                .flatMap(DotpayBuyStep(this, buyParams, orderId))
    }

}
