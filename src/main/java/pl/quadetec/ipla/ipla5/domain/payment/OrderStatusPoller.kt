/*
 * Repeatedly fetches an order's status and emits only the first terminal one, success or failure.
 * takeUntil completes the stream right after that status, and filter drops the non-terminal
 * statuses before it. So two non-terminal statuses followed by PAYMENT_SUCCESS emit only the
 * success value. When a repeat happens is left to RetryWithDelay.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.strings.StringResolver
import app.core.rx.RetryWithDelay
import javax.inject.Inject
import io.reactivex.Observable
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus

/** Polls the backend until an order reaches a terminal state (success or failure). */
class OrderStatusPoller @Inject constructor(
    private val paymentsController: PaymentsController,
    private val resourceProvider: StringResolver
) {

    fun pollOrderStatus(orderId: String): @JvmSuppressWildcards Observable<Int> {
        val retryWhen = RetryWithDelay(
            CustomException(resourceProvider.getString(R.string.payment_in_progress))
        )

        return paymentsController.getOrderStatus(orderId)
            .repeatWhen(retryWhen)
            .takeUntil(PredicateAdapter(this::shouldStopChecking))
            .filter(PredicateAdapter(this::shouldStopChecking))
    }

    private fun shouldStopChecking(status: Int): Boolean = OrderStatus.from(status) in arrayOf(
        OrderStatus.PAYMENT_SUCCESS,
        OrderStatus.PAYMENT_FAILED
    )
}
