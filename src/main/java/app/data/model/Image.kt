/*
 * Holds an image source string with its width and height.
 */
package app.data.model

data class Image(
    val width: Int,
    val height: Int,
    val src: String
)
