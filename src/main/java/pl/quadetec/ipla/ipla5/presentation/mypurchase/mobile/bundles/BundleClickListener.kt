/*
 * Callbacks a bundle row raises: three act on the whole bundle, and one acts on a single product
 * inside it.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import app.data.model.Bundle2
import app.data.model.Product

interface BundleClickListener {
    fun onChangeClick(bundle: Bundle2)
    fun onResignClick(bundle: Bundle2)
    fun onRulesClick(bundle: Bundle2)
    fun onProductClick(product: Product)
}
