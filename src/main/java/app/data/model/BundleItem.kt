/*
 * Pairs a product with a mutable selection flag, defaulting to unselected.
 */
package app.data.model

data class BundleItem(
        val product: Product,
        var isSelected: Boolean = false
)
