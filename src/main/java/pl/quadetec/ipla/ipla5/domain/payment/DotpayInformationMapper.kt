/*
 * Ignores the incoming Result and pairs the parent step's orderId with payment information built
 * from the option data supplied at construction.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Function
import kotlin.Pair
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetDotpayOptionDataResult
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

internal class DotpayInformationMapper(private val parent: DotpayBuyStep, private val optionData: GetDotpayOptionDataResult)
    : Function<Result, Pair<String, PaymentInformation>> {

    override fun apply(result: Result): Pair<String, PaymentInformation> {
        // orderId is read from the parent each time apply runs, not when the mapper is created, so
        // a later change on the parent is picked up.
        val orderId = parent.orderId
        return Pair(orderId, parent.dotpayStep.paymentUseCase.paymentInformationMapper.toPaymentInformation(optionData))
    }
}
