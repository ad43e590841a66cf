/*
 * Sends a cancellation request for one product subscription and emits the server's status
 * description, or a localized unknown-error failure for any non-zero status.
 */
package app.payment.cancel

import javax.inject.Inject
import io.reactivex.Observable
import app.strings.StringResolver
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController

class SubscriptionCanceller @Inject constructor(
        private val paymentsController: PaymentsController,
        internal val resourceProvider: StringResolver) {

    fun cancelSubscription(productSubscriptionId: String): Observable<String> {
        return paymentsController.cancelProductSubscription(productSubscriptionId)
                .flatMap(CancelResultMapper(this))

    }
}
