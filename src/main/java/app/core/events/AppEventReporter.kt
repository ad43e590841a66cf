/*
 * Builds analytics events and sends them through the AppEvents singleton. Each send method builds
 * its event with the matching public build method and passes it to sendEvent, so callers can also
 * build an event without sending it. The class holds no state.
 */
package app.core.events

import javax.inject.Inject
import javax.inject.Singleton
import pl.prinodex.appevents.AppEvents
import pl.prinodex.appevents.models.AppEventFactory
import pl.prinodex.appevents.models.BackendErrorInfo
import pl.prinodex.appevents.models.Event
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.ipla5.data.api.shared.enums.Cpid
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

@Singleton
class AppEventReporter @Inject constructor() {

    fun sendEvent(event: Event) {
        AppEvents.getInstance().sendEvent(event)
    }

    /**
     * result and backendErrorInfo default to null and go unchanged into the event.
     */
    fun sendPurchaseEvent(purchaseStep: ExtraParams.PurchaseStep, orderExtra: OrderExtra, result: String? = null, backendErrorInfo: BackendErrorInfo? = null) {
        sendEvent(buildPurchaseEvent(purchaseStep, orderExtra, result, backendErrorInfo))
    }

    fun buildPurchaseEvent(
        purchaseStep: ExtraParams.PurchaseStep,
        orderExtra: OrderExtra,
        result: String? = null,
        backendErrorInfo: BackendErrorInfo? = null
    ): Event {
        // Packet products leave the name and Cpid slots null; every other subtype fills both.
        val productSubtype = orderExtra.product.subtype
        val productName = orderExtra.product.name
        // The payment method enum name is lowercased. The product name appears twice for
        // non-packet products: once always and once in the subtype-dependent slot.
        return AppEventFactory.purchaseEvent(purchaseStep,
            orderExtra.paymentMethod.name.lowercase(),
            orderExtra.product.name,
            if (productSubtype != ProductSubtype.PACKET) productName else null,
            if (productSubtype != ProductSubtype.PACKET) Cpid.getFromProductSubtype(productSubtype).type else null,
            orderExtra.price,
            result,
            null,
            backendErrorInfo
        )
    }

    fun sendNavigationEvent(type: Int, value: Int? = null, success: Boolean? = null) {
        sendEvent(buildNavigationEvent(type, value, success))
    }

    fun buildNavigationEvent(type: Int, value: Int? = null, success: Boolean? = null): Event {
        return AppEventFactory.navigationEvent(type, value, success)
    }
}
