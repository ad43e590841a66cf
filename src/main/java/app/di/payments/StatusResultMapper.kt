/*
 * Turns a set-state response into an emitted status code, or into an error carrying the updater's
 * unknown-error text.
 */
package app.di.payments

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.core.exceptions.CustomException
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result

internal class StatusResultMapper(val owner: BundleStateUpdater): Function<Result, Observable<Int>> {
    override fun apply(result: Result): Observable<Int> {
        // Any non-zero status, negative included, fails the stream; the thrown exception becomes
        // onError.
        if (result.status != 0) {
            throw CustomException(owner.unknownErrorMessage)
        }

        // Always emits 0 here.
        return Observable.just(result.status)
    }

}
