/*
 * Runnable that shows the bound item's product thumbnail in the image view, falling back to a
 * placeholder drawable when the thumbnails are null or empty.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import app.util.ui.loadBestImage
import pl.quadetec.ipla.R

/**
 * Runnable which loads image
 */
internal class ItemImageLoader(
        val holder: BundleItemViewHolder,
        val imageView: ImageView
) : Runnable {

    override fun run() {
        val thumbnails = holder.bundleItem.product.thumbnails
        if (thumbnails.isNullOrEmpty()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(holder.parent.context, R.drawable.placeholder))
        } else {
            // This runs after being posted, so the width is measured and can guide the image
            // choice.
            loadBestImage(holder.parent.context, thumbnails, imageView, imageView.width)
        }
    }
}
