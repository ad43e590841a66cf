/*
 * The nested types hold an offer's cycle period, its info sources and its resignation description.
 * options is a var, so the list can be replaced after the offer is built.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response

/**
 * One offer of a product: an access period with its payment options.
 */
data class OfferResult(
        val id: String,
        val cpid: Int? = null,
        val type: String = "",
        val name: String? = null,
        val description: String? = null,
        val accessText: String = "",
        var options: List<PaymentOptionResult>? = null,
        val trial: TrialResult? = null,
        val cyclic: CyclicResult? = null,
        val info: InfoResult? = null,
        val resignInfo: ResignInfoResult? = null
) {
    data class CyclicResult(val period: String? = null)

    data class InfoResult(val sources: List<SourceResult>? = null)

    /**
     * One info source: a type plus the url it points to.
     */
    data class SourceResult(val type: String, val url: String)

    data class ResignInfoResult(val description: String? = null)
}
