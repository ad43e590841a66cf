/*
 * Starts a Dotpay payment by requesting an order id. DotpayOptionDataStep then fetches option data
 * and DotpayBuyStep buys, emitting the order id with PaymentInformation. As a singleton, one
 * instance and its mutable orderId are shared by every caller. paymentsController is internal so
 * the package's step classes can call it.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import javax.inject.Inject
import javax.inject.Singleton
import app.product.mapper.DotpayPaymentInformationMapper
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.GetOrderIdParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

@Singleton
class PaymentUseCase @Inject constructor(
        internal val paymentsController: PaymentsController,
        internal val paymentInformationMapper: DotpayPaymentInformationMapper
) {
    var orderId: String? = null

    fun payWithDotpay(orderExtra: OrderExtra): io.reactivex.Observable<Pair<String, PaymentInformation>> {
        val orderParams = GetOrderIdParams.create(orderExtra)

        return paymentsController.getOrderId(orderParams)
                .flatMap(DotpayOptionDataStep(this, orderExtra))
    }
}
