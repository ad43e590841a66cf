/*
 * Runnable that loads the best fitting image for the products into an ImageView.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.widget.ImageView
import app.data.model.Product
import app.util.ui.loadBestImage

class ImageLoadTask(val holder: ProductAdapter.ProductViewHolder, val products: List<Product>, val imageView: ImageView) : Runnable {
    override fun run() {
        // The width is read when this runs, and before layout it is still zero.
        loadBestImage(holder.parent.context, products, imageView, imageView.width)
    }
}
