/*
 * Error consumer that reports each Throwable to the processor's errorController, tagged with a
 * purchase event for the PAYMENT step.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import pl.prinodex.appevents.models.AppEventFactory
import pl.prinodex.appevents.models.ExtraParams

internal class PurchaseErrorHandler(private val useCase: PaymentProcessor) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        useCase.errorController.errorEvent(t, AppEventFactory.purchaseEvent(ExtraParams.PurchaseStep.PAYMENT))
    }
}
