/*
 * Loads the thumbnail list into the row image at the image view's current width;
 * PossessionViewHolder posts it only when a product has no posters.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import android.widget.ImageView

import app.data.model.Image2
import app.util.ui.loadBestImage

internal class FallbackImagesLoadRunnable<T : Image2>(private val holder: PossessionViewHolder, private val images: List<T>, private val imageView: ImageView) : Runnable {
    override fun run() = loadBestImage(holder.context, images, imageView, imageView.width)
}
