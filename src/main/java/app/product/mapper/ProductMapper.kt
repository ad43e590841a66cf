/*
 * Turns product API results into Product models for display, choosing which payment options count,
 * which price to advertise, and the trial, possession and subscription texts. mapProducts matches
 * each result to its access check and passes it to mapProduct. mapProduct filters the offers, maps
 * them, maps the related products recursively, and then takes the best price from all of those
 * offers together. Filtering rewrites the options of the incoming OfferResult objects, so mapping
 * the same results twice sees the already filtered lists. The device type, read through the
 * Context, decides which payment types survive.
 */
package app.product.mapper

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.data.model.BestPrice
import app.data.model.Image2
import app.data.model.Offer
import app.data.model.PaymentOption
import app.data.model.Product
import app.data.model.Trial
import app.strings.StringResolver
import app.util.date.addDays
import app.util.date.formatDate
import app.util.ui.isTelevision
import javax.inject.Inject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.data.api.drm.model.CheckProductAccessResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.OfferResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.PaymentOptionResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.TrialResult
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.ProductSubscriptionResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType
import java.util.Date
import java.util.concurrent.TimeUnit

class ProductMapper @Inject constructor(
    private val imageMapper: ImageMapper,
    private val resourceProvider: StringResolver,
    private val accessMapper: ProductAccessMapper,
    private val context: Context
) {

    /**
     * Maps each result in input order. Related products and subscription are never passed from
     * here, so those fields stay empty in the output.
     */
    fun mapProducts(
        productResults: List<ProductResult>,
        possessionResults: List<PossessionResult> = ArrayList(),
        accessResults: List<CheckProductAccessResult> = ArrayList()
    ): List<Product> {
        // 10 is only the starting capacity; the list grows with the input.
        val mappedData = ArrayList<Product>(10)

        productResults.forEach { product ->
            val access = accessResults.find {
                // An access result applies only when its ProductId matches id, subtype and type
                // together. The first match wins, and no match gives hasAccess false.
                it.product == ProductId(product.id, product.subType, product.type)
            }
            mappedData.add(mapProduct(product, hasAccess = access?.let { accessMapper.hasAccess(it) } ?: false, possessionResults = possessionResults))
        }
        return mappedData
    }

    /**
     * @param includeTrial whether trial info is mapped for the product's offers and its related products' offers
     */
    @JvmOverloads
    fun mapProduct(
        productResult: ProductResult,
        relatedProducts: List<ProductResult>? = null,
        hasAccess: Boolean = false,
        subscription: ProductSubscriptionResult? = null,
        possessionResults: List<PossessionResult>? = null,
        includeTrial: Boolean = true
    ): Product {
        // Must run before filterOffers. CODE is never a supported payment type, so filtering
        // strips CODE options from the shared OfferResult objects, and a later check would always
        // give false.
        val hasFreeCode = hasCodeOption(productResult.offers ?: ArrayList())
        val offers = filterOffers(productResult.offers ?: ArrayList())
        // Related products are mapped without access, subscription or possession data, only their
        // offers and the trial setting. Their offers feed the best price below.
        val relatedProductsResponse = relatedProducts?.map {
            mapProduct(it, includeTrial = includeTrial)
        }
        // Every offer left here has at least one priced option, which mapOffer and
        // mapPaymentOption depend on.
        val productOffers = if (offers.isEmpty()) ArrayList() else ArrayList(offers.map { offer -> mapOffer(offer, includeTrial) })
        val productSubtype = ProductSubtype.getFromString(productResult.subType)
        // Null when neither this product nor its related products keep any offer.
        val bestPrice = buildProductGroup(productOffers, relatedProductsResponse, productSubtype)
        // Null when no possessions are given or none matches. Then subscriptionDescription and
        // validToText are null too.
        val possession = possessionResults?.findPossession(productResult)

        // A product is purchasable when it had a code option before filtering or when a best price
        // exists. For example, a product whose only option is CODE gets no price from its own
        // offers but is still purchasable.
        return Product(
            id = productResult.id,
            subtype = productSubtype,
            type = ProductType.getFromString(productResult.type),
            description = productResult.description,
            name = productResult.name,
            isCodeActivationAvailable = hasFreeCode,
            bestPrice = bestPrice,
            offers = productOffers,
            thumbnails = productResult.thumbnails?.map { imageMapper.mapImage(it) }?.let { ArrayList(it) },
            platforms = productResult.platforms,
            posters = productResult.posters?.map { imageMapper.mapImage(it) }?.let { ArrayList(it) },
            relatedProducts = relatedProductsResponse,
            iconSquareUrl = productResult.thumbnails?.map { imageMapper.mapImage(it) }?.let { ArrayList(it) }.firstThumbnailUrl(),
            hasAccess = hasAccess,
            isPurchasable = hasFreeCode || bestPrice != null,
            subscriptionId = subscription?.id,
            subscriptionDescription = buildSubscriptionText(subscription, possession),
            containsCyclicOffer = offers.hasCyclicOffer(),
            validToText = possession?.let { buildValidityText(it.validTo) }
        )
    }

    /**
     * Removes offers without payment options and leaves only supported payment methods
     */
    private fun filterOffers(offers: List<OfferResult>): List<OfferResult> =
        offers.mapNotNull { offer ->
            offer.options?.filterPaymentOptions()?.takeIf { it.isNotEmpty() }?.let {
                // The input offer is changed in place and then returned. Offers whose options are
                // null or end up empty are dropped.
                offer.options = it
                offer
            }
        }

    /**
     * Keeping only options with at least one price lets mapPaymentOption read prices[0] directly.
     */
    private fun List<PaymentOptionResult>.filterPaymentOptions(): List<PaymentOptionResult> =
        filter { !it.prices.isNullOrEmpty() && isSupportedPaymentType(it.type) }

    /**
     * Null for a null or empty list.
     */
    private fun List<Image2>?.firstThumbnailUrl(): String? = this?.getOrNull(0)?.src

    private fun List<OfferResult>.hasCyclicOffer(): Boolean = any { it.cyclic != null }

    /**
     * True if any option of any offer has type CODE.
     */
    private fun hasCodeOption(offers: List<OfferResult>): Boolean =
        offers.find { offer -> offer.options?.find { it.type == PaymentOptionType.CODE } != null } != null

    /**
     * Only SMS and PLUSBILL payments are supported on TV
     */
    private fun isSupportedPaymentType(it: PaymentOptionType): Boolean =
        when {
            // Outside TV, DOTPAY is accepted too. No branch accepts CODE or any other type.
            isTelevision(context) -> (it == PaymentOptionType.SMS || it == PaymentOptionType.PLUSBILL)
            else -> (it == PaymentOptionType.SMS || it == PaymentOptionType.DOTPAY || it == PaymentOptionType.PLUSBILL)
        }

    /**
     * Gathers this product's offers together with all related products' offers, so the advertised
     * price can come from a related product.
     */
    private fun buildProductGroup(offers: List<Offer>, relatedProducts: List<Product>?, subtype: ProductSubtype): BestPrice? {
        val allOffers: MutableList<Offer> = ArrayList()
        allOffers.addAll(offers)

        if (relatedProducts?.isNotEmpty() == true) {
            allOffers.addAll(relatedProducts.map { it.offers }.flatten())
        }

        if (allOffers.isEmpty()) {
            return null
        }

        // Seeding from the first option works because every mapped offer keeps at least one
        // option. The seed need not be the cheapest, since the loop revisits the first offer.
        var offerWithCheapestPrice = allOffers[0].options[0]
        var accessDurationText = allOffers[0].accessDurationText
        var name = allOffers[0].name
        var description = allOffers[0].trial

        allOffers.forEach { offer ->
            val cheapestOffer = offer.options.minByOrNull { it.price }
            // Only a strictly lower price replaces the current one, so ties keep the earlier
            // offer. Example: offer A has prices 10 and 8 and offer B has 8. The seed is 10, A's
            // minimum of 8 replaces it, and B's 8 does not, so A's name, duration and trial are
            // shown.
            if (cheapestOffer != null && cheapestOffer.price.compareTo(offerWithCheapestPrice.price) < 0) {
                offerWithCheapestPrice = cheapestOffer
                accessDurationText = offer.accessDurationText
                name = offer.name
                description = offer.trial
            }
        }

        // text joins label, price and duration. priceValueText and durationValueText give the same
        // parts separately.
        return BestPrice(
            text = buildPromoPrice(offerWithCheapestPrice.priceText, accessDurationText, subtype),
            priceValueText = offerWithCheapestPrice.priceText,
            offerName = name,
            trial = description,
            durationValueText = accessDurationText
        )
    }

    /**
     * options!! holds because filterOffers drops offers with null options. A missing name becomes
     * an empty string.
     */
    private fun mapOffer(offer: OfferResult, includeTrial: Boolean): Offer =
        Offer(
            id = offer.id,
            type = offer.type,
            name = offer.name ?: "",
            description = offer.description,
            accessDurationText = offer.accessText,
            options = offer.options!!.map { mapPaymentOption(it, offer) } as ArrayList<PaymentOption>,
            trial = mapTrial(offer.trial, includeTrial),
            isCyclic = offer.cyclic != null
        )

    private fun mapPaymentOption(paymentOption: PaymentOptionResult, offer: OfferResult): PaymentOption {
        // Falls back to the payment type's text when the option has no name.
        val name = paymentOption.name ?: paymentOption.type.toString()

        // Only the first price is used. offerName falls back to the offer id here, unlike
        // Offer.name, which falls back to an empty string.
        return PaymentOption(
            id = paymentOption.id,
            name = name,
            type = paymentOption.type,
            description = paymentOption.description,
            priceText = paymentOption.prices!![0].valueText,
            currency = paymentOption.prices[0].currency,
            price = paymentOption.prices[0].value,
            offerId = offer.id,
            offerType = offer.type,
            offerName = offer.name ?: offer.id,
            durationText = offer.accessText
        )
    }

    /**
     * Promo price format: <PROMO_PRICE_LABEL> <PRICE> / <ACCESS_DURATION>
     * <PROMO_PRICE_LABEL> <PRICE> - for LIVE subtype
     */
    private fun buildPromoPrice(priceText: String, accessDurationText: String, productType: ProductSubtype): String {
        var promoPriceText = "${resourceProvider.getString(R.string.prom_price_in_packet)} $priceText"

        // For LIVE the duration is left out, e.g. "<label> 19.99" instead of "<label> 19.99 / 30
        // days".
        if (productType != ProductSubtype.LIVE) {
            promoPriceText = "$promoPriceText / $accessDurationText"
        }

        return promoPriceText
    }

    private fun mapTrial(trial: TrialResult?, includeTrial: Boolean): Trial? =
        if (trial != null && includeTrial) {
            // Seconds are cut down to whole days: 172800 gives 2, while 86399 gives 0, which drops
            // the trial.
            val days = TimeUnit.SECONDS.toDays(trial.duration).toInt()
            val text = resourceProvider.getQuantityString(R.plurals.trialDurationInfo, days)
            // Shows the date that many days from today, followed by the trial_start string.
            val description = "${Date().addDays(days).formatDate()} - ${resourceProvider.getString(R.string.trial_start)}"
            if (days > 0) Trial(text, description) else null
        } else {
            null
        }

    private fun buildValidityText(validTo: Date?): CharSequence {
        // A null validTo means no end date, shown as the active label followed by the lifetime
        // text.
        val text = if (validTo != null) resourceProvider.getString(R.string.possessions_valid_to).plus(" ")
        else resourceProvider.getString(R.string.possessions_active).plus(" ")
        // Bold starts after the label and its trailing space, so only the date or the lifetime
        // text is bold.
        val boldStart = text.length
        val value = SpannableStringBuilder(text + (validTo?.formatDate() ?: resourceProvider.getString(R.string.lifetime)))
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end of the value out of the bold
        // span.
        value.setSpan(
            StyleSpan(Typeface.BOLD),
            boldStart,
            value.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return value
    }

    /**
     * Text appears only when there is a subscription and a possession with an end date. The next
     * payment line is added after a blank line only when a next payment date exists.
     */
    private fun buildSubscriptionText(subscription: ProductSubscriptionResult?, possession: PossessionResult?): String? =
        if (subscription != null && possession != null && possession.validTo != null) {
            val activeSubscriptionInfo = "${resourceProvider.getString(R.string.active_subscription)}\n" +
                    resourceProvider.getFormattedString(R.string.packet_valid_to, possession.validTo!!.formatDate())
            if (subscription.nextPaymentDate != null) {
                "$activeSubscriptionInfo\n\n${resourceProvider.getString(R.string.next_payment_date)} ${subscription.nextPaymentDate!!.formatDate()}"
            } else {
                activeSubscriptionInfo
            }
        } else {
            null
        }

    private fun List<PossessionResult>.findPossession(product: ProductResult): PossessionResult? {
        if (isEmpty()) return null
        // Possessions match on the same id, subtype and type triple used for access results. With
        // several matches, the ordering of ValidToComparator picks the one returned.
        return filter { it.product == ProductId(product.id, product.subType, product.type) }
            .let { possessions ->
                if (possessions.isEmpty()) {
                    null
                } else {
                    // A possession without an expiry date takes precedence.
                    possessions.find { it.validTo == null } ?: possessions.sortedWith(ValidToComparator()).first()
                }
            }
    }
}
