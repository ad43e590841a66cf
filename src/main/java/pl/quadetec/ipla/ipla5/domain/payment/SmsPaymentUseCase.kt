/*
 * Starts an SMS payment by fetching an order id for the OrderExtra. SmsOptionDataStep and
 * SmsBuyStep then get the SMS number and text and buy, emitting one SmsOrder per buy result.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import javax.inject.Inject
import app.data.model.SmsOrder
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.GetOrderIdParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

class SmsPaymentUseCase @Inject constructor(
        internal val paymentsController: PaymentsController
) {
    fun paySms(orderExtra: OrderExtra): io.reactivex.Observable<SmsOrder> {
        val orderParams = GetOrderIdParams.create(orderExtra)

        return paymentsController.getOrderId(orderParams)
                .flatMap(SmsOptionDataStep(this, orderExtra))
    }
}
