/*
 * Holds display texts for an offer's best price, plus optional trial.
 */
package app.data.model

data class BestPrice(
    val text: String,
    val priceValueText: String,
    val offerName: String,
    val trial: Trial?,
    val durationValueText: String
)
