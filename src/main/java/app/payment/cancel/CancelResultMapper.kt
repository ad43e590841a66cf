/*
 * Turns a cancellation result into its status description, or into an error when the status is not
 * zero.
 */
package app.payment.cancel

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

internal class CancelResultMapper(
    private val canceller: SubscriptionCanceller
) : Function<Result, Observable<String>> {

    override fun apply(result: Result): Observable<String> {
        if (result.status != 0) {
            val errorMessage = canceller.resourceProvider.getString(R.string.unknown_error)
            // Thrown inside flatMap, RxJava delivers this as onError instead of an emitted value.
            throw CustomException(errorMessage)
        }

        return Observable.just(result.statusDescription)
    }
}
