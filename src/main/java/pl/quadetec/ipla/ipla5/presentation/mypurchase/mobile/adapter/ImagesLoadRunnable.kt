/*
 * Loads the poster list into the row image; PossessionViewHolder posts it, so the view's width is
 * read when run executes rather than at bind time.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import android.widget.ImageView

import app.data.model.Image2
import app.util.ui.loadBestImage

internal class ImagesLoadRunnable<T : Image2>(private val holder: PossessionViewHolder, private val images: List<T>, private val imageView: ImageView) : Runnable {
    override fun run() = loadBestImage(holder.context, images, imageView, imageView.width)
}
