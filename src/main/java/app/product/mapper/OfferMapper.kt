/*
 * Builds an OrderSummary for display from a Product's chosen offer and payment option. findOption
 * looks both up by id. It uses buildOfferTitle for the access-option text.
 */
package app.product.mapper

import app.data.model.Offer
import app.data.model.OrderSummary
import app.data.model.Product
import javax.inject.Inject

class OfferMapper @Inject constructor() {

    fun findOption(product: Product, offerId: String, optionId: String): OrderSummary? {
        // Only the first offer with a matching id is used, and any later duplicates are ignored.
        val offer = product.offers.firstOrNull { offer -> offer.id == offerId }
        val option = offer?.options?.firstOrNull { item -> item.id == optionId }
        // A missing offer, a missing option or a null options list gives null instead of a partial
        // summary.
        return if (offer == null || option == null) {
            null
        } else {
            OrderSummary(
                productSubtype = product.subtype,
                title = product.name,
                thumbnails = product.thumbnails,
                platforms = product.platforms,
                accessOption = buildOfferTitle(offer),
                paymentMethod = option.name,
                priceText = option.priceText,
                paymentOptionType = option.type
            )
        }
    }

    // Uses the offer description (or name) and appends the trial description when a trial is present.
    private fun buildOfferTitle(offer: Offer): String {
        var offerName = offer.description ?: offer.name
        if (offer.trial != null) {
            // For example, description "Premium" with trial durationInfo "7 DAYS" gives "Premium -
            // 7 days".
            offerName = "$offerName - ${offer.trial.durationInfo.lowercase()}"
        }
        return offerName
    }
}
