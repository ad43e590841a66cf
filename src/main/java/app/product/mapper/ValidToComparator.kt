package app.product.mapper

import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult

// Orders possessions by their validity end date.
class ValidToComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Each element must be a PossessionResult or the cast throws; null dates sort first.
        return compareValues((a as PossessionResult).validTo, (b as PossessionResult).validTo)
    }
}
