/*
 * Replaces any error with true; TrialOfferMapper uses it with onErrorReturn.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Function

internal object AnyErrorPredicate : Function<Throwable, Boolean> {

    override fun apply(throwable: Throwable) = true
}
