/*
 * Takes the SMS option data and calls buy with the params built earlier. It maps the buy result
 * into an SmsOrder through SmsResultMapStep.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.SmsOrder
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetSmsOptionDataResult

internal class SmsBuyStep(val smsOptionStep: SmsOptionDataStep, val buyParams: OptionDataAndBuyParams, val orderId: String) : io.reactivex.functions.Function<GetSmsOptionDataResult, io.reactivex.Observable<SmsOrder>> {
    override fun apply(result: GetSmsOptionDataResult): io.reactivex.Observable<SmsOrder> {
        // Destructuring follows GetSmsOptionDataResult's component order, so reordering its
        // properties would swap number and text here.
        val (smsNumber, smsText) = result
        return smsOptionStep.useCase.paymentsController.buy(buyParams)
                .map(SmsResultMapStep(this, smsNumber, smsText))
    }

}
