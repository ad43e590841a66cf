/*
 * Last stage of the Dotpay chain. Once option data arrives, it calls buy with the same params
 * built earlier. It then maps the buy result, together with that option data, through
 * DotpayInformationMapper into an order id and PaymentInformation pair.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetDotpayOptionDataResult

internal class DotpayBuyStep(val dotpayStep: DotpayOptionDataStep, val buyParams: OptionDataAndBuyParams, val orderId: String) : io.reactivex.functions.Function<GetDotpayOptionDataResult, io.reactivex.Observable<Pair<String, PaymentInformation>>> {
    override fun apply(optionData: GetDotpayOptionDataResult): io.reactivex.Observable<Pair<String, PaymentInformation>> {
        return dotpayStep.paymentUseCase.paymentsController.buy(buyParams)
                .map(DotpayInformationMapper(this, optionData))
    }
}
