/*
 * Discards the buy Result and builds an SmsOrder from the order id held by SmsBuyStep plus the SMS
 * number and text.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.SmsOrder
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

internal class SmsResultMapStep(val smsStep: SmsBuyStep, val smsNumber : String, val smsText : String) : io.reactivex.functions.Function<Result, SmsOrder> {
    override fun apply(it: Result): SmsOrder {
        return SmsOrder(smsStep.orderId, smsNumber, smsText)
    }

}
