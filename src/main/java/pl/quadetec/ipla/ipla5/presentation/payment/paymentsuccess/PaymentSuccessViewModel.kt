/*
 * Builds the confirmation text shown after a successful payment: init posts a MarkerModel on the
 * default EventBus, then picks a string template by product subtype and fills in the product name,
 * publishing the result through orderInfo.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import app.strings.StringResolver
import pl.quadetec.ipla.GUI.models.MarkerModel
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class PaymentSuccessViewModel @Inject constructor(
    private val resourceProvider: StringResolver
) : BaseViewModel() {

    val orderInfo = MutableLiveData<String>()

    fun init(paymentSuccess: PaymentSuccessExtra) {
        // Posted on every init call, so calling init twice posts two MarkerModel events.
        EventBus.getDefault().post(MarkerModel())

        // MOVIE and VOD share the VOD template, and TV and LIVE share the live one; PACKET has its
        // own, and any other subtype falls back to the VOD template.
        orderInfo.setValue(when (paymentSuccess.productSubtype) {
            ProductSubtype.MOVIE, ProductSubtype.VOD -> resourceProvider.getFormattedString(R.string.payments_success_vod_info_text, paymentSuccess.productName)
            ProductSubtype.TV, ProductSubtype.LIVE -> resourceProvider.getFormattedString(R.string.payments_success_live_info_text, paymentSuccess.productName)
            ProductSubtype.PACKET -> resourceProvider.getFormattedString(R.string.payments_success_packet_info_text, paymentSuccess.productName)
            else -> resourceProvider.getFormattedString(R.string.payments_success_vod_info_text, paymentSuccess.productName)
        })
    }
}
