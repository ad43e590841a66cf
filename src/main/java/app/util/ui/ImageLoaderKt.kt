/*
 * loadBestImage takes the src of the image chosen by findClosestImage and loads it into the target
 * view with Glide. The placeholder drawable is shown while loading and on failure.
 */
@file:JvmName("ImageLoaderKt")

package app.util.ui

import android.content.Context
import android.widget.ImageView
import app.data.model.Image2
import util.log.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import pl.quadetec.ipla.R

fun loadBestImage(context: Context, images: List<Image2>, target: ImageView, width: Int) {
    val src = findClosestImage(images, width).src
    val options = RequestOptions()
        .placeholder(R.drawable.placeholder)
        .error(R.drawable.placeholder)

    Glide.with(context)
        .load(src)
        .apply(options)
        .into(target)
}

// Picks the image whose width is nearest to the requested one
fun findClosestImage(images: List<Image2>, width: Int): Image2 {
    // Needs at least one image; an empty list throws IndexOutOfBoundsException.
    var bestImage = images[0]
    var bestDiff = Math.abs(images[0].width - width)
    for (img in images) {
        val diff = Math.abs(img.width - width)
        // Strict less-than keeps the earliest image on ties. For example, widths 300 and 500 with
        // a target of 400 both differ by 100, so 300 wins.
        if (diff < bestDiff) {
            bestDiff = diff
            bestImage = img
        }
    }

    Logger.log("Images: %s", images.toString())
    Logger.log("Best image: %s", bestImage.toString())
    return bestImage
}
