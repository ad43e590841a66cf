/*
 * Describes a purchasable offer with its payment options and optional trial. Its isSelected flag
 * is mutable and takes part in equality.
 */
package app.data.model

data class Offer(
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val accessDurationText: String,
    val options: List<PaymentOption>,
    val isCyclic: Boolean,
    val trial: Trial?,
    var isSelected: Boolean = false
)
