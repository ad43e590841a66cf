package pl.quadetec.ipla.ipla5.domain.payment

import io.reactivex.functions.Predicate

/** Adapts a Kotlin function to [r]. */
internal class PredicateAdapter<T : Any>(private val function: (T) -> Boolean) : Predicate<T> {
    /**
     * Calls the wrapped function on every test, with no caching.
     */
    override fun test(t: T): Boolean = function(t)
}
