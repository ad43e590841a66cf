/*
 * Describes a bundle of selectable product items, its slot count and change-limit flags.
 */
package app.data.model

data class Bundle(
    val id: String,
    val name: String,
    val description: String,
    val items: List<BundleItem>,
    val slots: Int,
    val changeAvailable: Boolean,
    val changeLimitReached: Boolean,
    val rulesUrl: String?,
    val resignInfo: String?
)
