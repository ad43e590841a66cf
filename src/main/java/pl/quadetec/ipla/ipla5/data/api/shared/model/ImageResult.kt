package pl.quadetec.ipla.ipla5.data.api.shared.model

/**
 * An image of a product in one size.
 */
data class ImageResult(val src: String, val size: Size) {
    data class Size(val width: Int, val height: Int)
}
