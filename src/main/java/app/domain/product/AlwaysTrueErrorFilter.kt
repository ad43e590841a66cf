/*
 * Turns any error into true, so a failing stream emits true.
 */
package app.domain.product

import io.reactivex.functions.Function

object AlwaysTrueErrorFilter : Function<Throwable, Boolean> {
    override fun apply(throwable: Throwable) = true
}
