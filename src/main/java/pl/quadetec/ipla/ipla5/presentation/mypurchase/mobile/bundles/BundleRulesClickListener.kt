/*
 * Click handler that passes the holder's current product to onProductClick when the view is
 * tapped.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.view.View

class BundleRulesClickListener(val holder: ProductAdapter.ProductViewHolder, val clickListener: BundleClickListener) : View.OnClickListener {
    override fun onClick(p0: View?) {
        clickListener.onProductClick(holder.product)
    }
}
