/*
 * Copies an image result's width, height and source into the app's Image model.
 */
package app.product.mapper

import app.data.model.Image
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.shared.model.ImageResult

class ImageMapper @Inject constructor() {

    fun mapImage(value: ImageResult): Image {
        return Image(
            value.size.width,
            value.size.height,
            value.src
        )
    }
}
