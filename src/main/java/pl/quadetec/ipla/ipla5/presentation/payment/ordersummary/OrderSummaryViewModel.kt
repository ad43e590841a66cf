/*
 * Drives an order summary screen: it loads the summary for one order, exposes its fields as
 * observable values, and sends the pay action to one of three payment flows. init stores the order
 * and calls loadData. The result then goes to handleSuccess, which fills the fields, or to
 * handleError, which posts a user message. payClick reads the stored order, so init must run
 * before it.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.R
import app.strings.StringResolver as ResourceProvider
import app.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import app.core.events.GemiusPrismController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import app.core.rx.SchedulerUtils
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.domain.payment.OrderSummaryInteractor as GetOrderSummaryUseCase
import app.data.model.Image
import app.data.model.OrderSummary
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class OrderSummaryViewModel @Inject
constructor(private val getOrderSummaryUseCase: GetOrderSummaryUseCase,
            private val errorController: ErrorController,
            private val appEvents: AppEventsController,
            private val gemiusPrism: GemiusPrismController,
            private val resourceProvider: ResourceProvider) : BaseViewModel() {

    // lateinit, so loadData or payClick called before init throws
    // UninitializedPropertyAccessException.
    private lateinit var orderExtra: OrderExtra

    val isLoading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val error = SingleLiveEvent<String>()
    val title = MutableLiveData<String>()
    val price = MutableLiveData<String>()
    val thumbnails = MutableLiveData<List<Image>>()
    val platforms = MutableLiveData<List<String>>()
    val productType = MutableLiveData<String>()
    val paymentMethod = MutableLiveData<String>()
    val accessOption = MutableLiveData<String>()
    val paymentOptionType = MutableLiveData<PaymentOptionType>()
    val navigateToSmsPayment = SingleLiveEvent<OrderExtra>()
    val navigateToDotpayPayment = SingleLiveEvent<OrderExtra>()
    val navigateToPlusBillPayment = SingleLiveEvent<OrderExtra>()


    fun init(orderExtra: OrderExtra) {
        // The summary is fetched only for the first order or one that is not equal to the stored
        // one; calling init again with an equal order keeps the loaded values and makes no new
        // request.
        if (!this::orderExtra.isInitialized || this.orderExtra != orderExtra) {
            this.orderExtra = orderExtra
            loadData()
        }
    }

    fun loadData() {
        // doFinally clears the loading flag after success, error or disposal, so it cannot stay
        // true after a failed request.
        disposables.add(
                getOrderSummaryUseCase.loadOrderPayment(orderExtra)
                        .compose(SchedulerUtils.ioToMainTransformer())
                        .doOnSubscribe { isLoading.value = true }
                        .doFinally { isLoading.value = false }
                        .subscribe(this::handleSuccess, this::handleError
                        )
        )
    }

    // The product type and thumbnails may keep earlier values, because their setters skip unknown
    // subtypes and empty lists.
    private fun handleSuccess(orderSummary: OrderSummary) {
        gemiusPrism.sendViewHits("Płatności/Podsumowanie_zamówienia")
        success.value = true
        setProductType(orderSummary.productSubtype)
        setThumbnails(orderSummary.thumbnails)
        title.value = orderSummary.title
        platforms.value = orderSummary.platforms
        accessOption.value = orderSummary.accessOption
        paymentMethod.value = orderSummary.paymentMethod
        price.value = orderSummary.priceText
        paymentOptionType.value = orderSummary.paymentOptionType
    }

    // Only success and the message change; the fields from an earlier load stay as they were.
    private fun handleError(t: Throwable) {
        success.value = false
        error.value = errorController.getUserMessage(t)
    }

    fun payClick(agreementChecked: Boolean) {
        if (agreementChecked) {
            // The purchase and buy-hit events are sent before the switch, so they are also sent
            // for payment types that lead to no navigation.
            appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.PURCHASE_CONFIRMATION, orderExtra, null)
            gemiusPrism.sendBuyHits("Interfejs/Płacę", "Płatności/Podsumowanie_zamówienia")
            // Any payment option type other than SMS, DOTPAY or PLUSBILL leaves all three
            // navigation events untouched.
            when (orderExtra.paymentOptionType) {
                PaymentOptionType.SMS -> navigateToSmsPayment.value = orderExtra
                PaymentOptionType.DOTPAY -> navigateToDotpayPayment.value = orderExtra
                PaymentOptionType.PLUSBILL -> navigateToPlusBillPayment.value = orderExtra
                else -> {
                }
            }
        } else error.value = resourceProvider.getString(R.string.payments_order_summary_agreement_info)
    }

    private fun setProductType(productSubtype: ProductSubtype) {
        // Two subtypes map to each of the movie and live labels. Any subtype not listed leaves
        // productType at its previous value, or unset on the first load.
        when (productSubtype) {
            ProductSubtype.MOVIE, ProductSubtype.VOD -> productType.value = resourceProvider.getString(R.string.payments_order_type_title_movie)
            ProductSubtype.TV, ProductSubtype.LIVE -> productType.value = resourceProvider.getString(R.string.payments_order_type_title_live)
            ProductSubtype.PACKET -> productType.value = resourceProvider.getString(R.string.payments_order_type_title_pack)
            else -> {
            }
        }
    }

    private fun setThumbnails(images: List<Image>?) {
        // A null or empty list keeps any thumbnails already shown instead of clearing them.
        if (images != null && !images.isEmpty())
            thumbnails.value = images
    }

}
