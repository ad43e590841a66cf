/*
 * Drives a purchase made with a code as one Rx chain: fetch the product for the code, request an
 * order id, submit the code with that order, then poll until the order is paid or fails and emit
 * the product name. Each later stage is a small helper class that reads this processor's internal
 * collaborators and builders. Every stage puts its doOnError on its own request before flatMapping
 * onward, so an error is reported by at most one handler. Request fields come from the product's
 * first offer and that offer's first option.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.strings.StringResolver
import app.core.error.ErrorController
import app.core.events.AppEventReporter
import javax.inject.Inject
import io.reactivex.Observable
import pl.prinodex.appevents.models.AppEventFactory
import pl.prinodex.appevents.models.BackendErrorInfo
import pl.prinodex.appevents.models.Event
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetPurchaseCodeProductParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.GetOrderIdParams
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OfferRequest
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.PaymentOptionRequest
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.SubmitPurchaseCodeParams
import pl.quadetec.ipla.ipla5.data.api.shared.enums.Cpid
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

class PaymentProcessor @Inject constructor(
    private val productController: ProductController,
    internal val paymentsController: PaymentsController,
    internal val checkOrderStatusUseCase: OrderStatusPoller,
    internal val errorController: ErrorController,
    internal val appEvents: AppEventReporter,
    internal val resourceProvider: StringResolver
) {

    /**
     * Only the purchase-code lookup is covered by PurchaseErrorHandler; later stages run inside
     * PurchaseProductFlow, so their errors bypass that handler.
     */
    fun purchaseWithCode(productExtra: ProductExtra, purchaseCode: String): Observable<String> {
        val productId = ProductId.create(productExtra)

        return productController.getPurchaseCodeProduct(GetPurchaseCodeProductParams(productId, purchaseCode))
            .doOnError(PurchaseErrorHandler(this))
            .flatMap(PurchaseProductFlow(this, productId, purchaseCode))
    }

    private fun buildPaymentOptionRequest(result: ProductResult): PaymentOptionRequest {
        // Destructures the first option of the first offer; the !! throws if offers or options are
        // null, and [0] throws if either list is empty.
        val (id, type) = result.offers!![0].options!![0]

        return PaymentOptionRequest(id, type)
    }

    private fun buildSubmitPurchaseCodeParams(
        productId: ProductId,
        result: ProductResult,
        orderId: String,
        purchaseCode: String
    ): SubmitPurchaseCodeParams =
        SubmitPurchaseCodeParams(
            productId,
            buildOfferRequest(result),
            buildPaymentOptionRequest(result),
            orderId,
            purchaseCode
        )

    private fun buildOfferRequest(result: ProductResult): OfferRequest {
        // Takes the first two destructured components of the first offer, with the same null and
        // empty-list failures as the option lookup.
        val (id, cpid) = result.offers!![0]
        return OfferRequest(id, cpid)
    }

    /**
     * Used by PurchaseProductFlow; the order id request carries the same offer and option that the
     * later code submission sends.
     */
    internal fun buildOrderIdParams(result: ProductResult, productId: ProductId): GetOrderIdParams =
        GetOrderIdParams(
            productId,
            buildOfferRequest(result),
            buildPaymentOptionRequest(result)
        )

    internal fun buildPurchaseEvent(
        result: ProductResult,
        orderNum: String?,
        backendError: BackendErrorInfo? = null
    ): Event {
        val subtype = ProductSubtype.getFromString(result.subType)
        // For a PACKET subtype the item id and Cpid type are sent as null; otherwise both come
        // from the product id and subtype. The offer name falls back to the offer id, and orderNum
        // is null before an order exists, as in PurchaseErrorConsumer.
        return AppEventFactory.purchaseEvent(
            ExtraParams.PurchaseStep.PAYMENT,
            result.offers!![0].options!![0].type.name.lowercase(),
            result.id,
            if (subtype !== ProductSubtype.PACKET) result.id else null,
            if (subtype !== ProductSubtype.PACKET) Cpid.getFromProductSubtype(subtype).type else null,
            result.offers[0].name ?: result.offers[0].id,
            orderNum,
            backendErrorInfo = backendError
        )
    }

    /** Submits the purchase code and emits the product name once the order is paid */
    internal fun submitPurchaseCode(
        productId: ProductId,
        product: ProductResult,
        orderId: String,
        purchaseCode: String
    ): Observable<String> = paymentsController.submitPurchaseCode(
        buildSubmitPurchaseCodeParams(productId, product, orderId, purchaseCode)
    )
        .doOnError(SubmitPurchaseErrorConsumer(this, product, orderId))
        .flatMap(SubmitPurchaseCodeFlow(this, orderId, product))
}
