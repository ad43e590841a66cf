/*
 * Pays for an order by premium SMS in two stages. init, and retry after a failure, call paySms to
 * get the SmsOrder, keep it in order and show its text and number. sendSms then needs that order:
 * it emits the order through smsOrder, waits STATUS_DELAY_SECONDS and maps the tick to an order
 * status through SmsPaymentStatusMapper, which is built with this view model. Both stages switch
 * threads with SchedulerUtils.ioToMainTransformer, wrap the subscription with the show-loading and
 * hide-loading helpers and share handleError, which reports the error and toasts its message.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.events.AppEventReporter
import app.core.events.GemiusPrismController
import app.core.rx.SchedulerUtils
import app.data.model.SmsOrder
import app.strings.StringResolver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus
import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller
import pl.quadetec.ipla.ipla5.domain.payment.SmsPaymentUseCase
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * Premium SMS payment: orders the SMS data (number and text), lets the user send it, then polls
 * the order status until the backend reports it paid or failed.
 */
class SmsPaymentViewModel @Inject constructor(
        private val smsPaymentUseCase: SmsPaymentUseCase,
        private val orderStatusPoller: OrderStatusPoller,
        private val errorController: ErrorController,
        private val appEvents: AppEventReporter,
        private val gemiusPrism: GemiusPrismController,
        private val resourceProvider: StringResolver
) : BaseViewModel() {

    val contentVisible = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val smsOrder = SingleLiveEvent<SmsOrder>()
    val smsCodeText = MutableLiveData<String>()
    val toastMessage = SingleLiveEvent<String>()
    val paymentSuccess = SingleLiveEvent<PaymentSuccessExtra>()

    private var orderExtra: OrderExtra? = null
    private var order: SmsOrder? = null

    fun init(orderExtra: OrderExtra) {
        // An equal OrderExtra passed again, as when the screen is recreated, starts no second
        // paySms request.
        if (this.orderExtra == orderExtra) return
        this.orderExtra = orderExtra
        loadSmsData()
    }

    fun retry() {
        loadSmsData()
    }

    /**
     * Opens the messages app with the code, then waits for the backend to see the payment.
     */
    fun sendSms() {
        // Without a loaded order there is nothing to send, so the call does nothing.
        val current = order ?: return
        smsOrder.value = current
        // Observable.timer emits a single tick after 5 seconds, so the first status check starts 5
        // seconds after the order is handed to the screen.
        disposables.add(Observable.timer(STATUS_DELAY_SECONDS, TimeUnit.SECONDS)
                .flatMap(SmsPaymentStatusMapper(this))
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(SmsShowLoadingOnSubscribe(this))
                .doFinally(SmsHideLoadingOnComplete(this))
                .subscribe(SmsFunctionConsumer { handleStatus(it as Int) }, SmsFunctionConsumer { handleError(it as Throwable) }))
    }

    private fun loadSmsData() {
        val extra = orderExtra ?: return
        disposables.add(smsPaymentUseCase.paySms(extra)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(SmsShowLoadingOnSubscribe(this))
                .doFinally(SmsHideLoadingOnComplete(this))
                .subscribe(SmsFunctionConsumer { handleSmsOrder(it as SmsOrder) }, SmsFunctionConsumer { handleError(it as Throwable) }))
    }

    private fun handleSmsOrder(order: SmsOrder) {
        this.order = order
        // Null parts print as empty: text KOD and number 7000 give "KOD → 7000", and a null number
        // gives "KOD → ".
        smsCodeText.value = "${order.smsText ?: ""} \u2192 ${order.smsNumber ?: ""}"
        contentVisible.value = true
    }

    private fun handleStatus(status: Int) {
        val extra = orderExtra ?: return
        if (OrderStatus.from(status) == OrderStatus.PAYMENT_SUCCESS) {
            appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.PAYMENT, extra, order?.orderId)
            gemiusPrism.sendPaymentConfirmedHit("SMS")
            paymentSuccess.value = PaymentSuccessExtra(extra.productExtra.subtype, extra.title)
        } else {
            toastMessage.value = resourceProvider.getString(R.string.payment_failed_error)
        }
    }

    private fun handleError(throwable: Throwable) {
        errorController.errorEvent(throwable)
        // A failure before any order was loaded hides the empty content; once an order exists, the
        // SMS details stay visible so sendSms can be tried again.
        if (order == null) contentVisible.value = false
        toastMessage.value = errorController.getUserMessage(throwable)
    }

    internal fun loading(): MutableLiveData<Boolean> = loading

    /**
     * internal accessors that expose the poller and the loaded order, which stays null until
     * paySms succeeds.
     */
    internal fun orderStatusPoller(): OrderStatusPoller = orderStatusPoller

    internal fun smsOrder(): SmsOrder? = order

    companion object {
        private const val STATUS_DELAY_SECONDS = 5L
    }
}
