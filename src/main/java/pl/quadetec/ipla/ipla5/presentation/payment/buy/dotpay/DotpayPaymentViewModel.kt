package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.events.AppEventReporter
import app.core.events.GemiusPrismController
import app.core.rx.SchedulerUtils
import app.strings.StringResolver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus
import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller
import pl.quadetec.ipla.ipla5.domain.payment.PaymentUseCase
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation

/**
 * Card payment through Dotpay: creates the order and its payment data, hands them to the
 * activity's PaymentManager, and once the payment service answers, asks the backend for the order
 * status until it reports the order paid or failed.
 */
class DotpayPaymentViewModel @Inject constructor(
        private val paymentUseCase: PaymentUseCase,
        private val orderStatusPoller: OrderStatusPoller,
        private val errorController: ErrorController,
        private val appEvents: AppEventReporter,
        private val gemiusPrism: GemiusPrismController,
        private val resourceProvider: StringResolver
) : BaseViewModel(), PaymentManager.PaymentManagerCallback {

    val contentVisible = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val toastMessage = SingleLiveEvent<String>()
    val paymentInformation = SingleLiveEvent<PaymentInformation>()
    val stateDescription = MutableLiveData<String>()
    val paymentSuccess = SingleLiveEvent<PaymentSuccessExtra>()
    private val timerFinished = MutableLiveData<Boolean>()

    private var orderExtra: OrderExtra? = null
    var orderId: String? = null
        private set
    private var paidAtDotpay = false

    /**
     * orderId is the order of an earlier run of the screen (null on a first start); with it the
     * screen only checks that order instead of creating a new one.
     */
    fun init(orderExtra: OrderExtra, orderId: String?) {
        if (this.orderExtra == orderExtra) return
        this.orderExtra = orderExtra
        this.orderId = orderId
        contentVisible.value = true
        if (orderId != null) {
            paidAtDotpay = true
            checkOrderStatus()
        }
    }

    fun startPayment() {
        val extra = orderExtra ?: return
        paidAtDotpay = false
        disposables.add(paymentUseCase.payWithDotpay(extra)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(DotpayShowLoadingConsumer(this))
                .subscribe(DotpayPaymentInfoConsumer(this), DotpayErrorConsumer(this)))
    }

    /**
     * After a payment the service confirmed, only the order status is asked again; otherwise a
     * new payment starts.
     */
    fun retryPayment() {
        if (paidAtDotpay && orderId != null) checkOrderStatus() else startPayment()
    }

    /**
     * The payment data go to the activity, which starts the payment service. The loading wheel
     * stays until the service answers or the timer runs out.
     */
    internal fun handlePaymentInfo(orderId: String, information: PaymentInformation) {
        this.orderId = orderId
        timerFinished.value = false
        stateDescription.value = resourceProvider.getString(R.string.payment_in_progress)
        paymentInformation.value = information
        disposables.add(Observable.timer(PAYMENT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(DotpayLoadingTimerConsumer(this), DotpayErrorConsumer(this)))
    }

    override fun onPaymentSuccess(result: PaymentResult?) {
        paidAtDotpay = true
        checkOrderStatus()
    }

    override fun onPaymentFailure(result: PaymentResult?) {
        loading.value = false
        stateDescription.value = null
        contentVisible.value = false
        toastMessage.value = resourceProvider.getString(R.string.payment_failed_error)
    }

    private fun checkOrderStatus() {
        val id = orderId ?: return
        disposables.add(orderStatusPoller.pollOrderStatus(id)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(DotpayShowLoadingOnSubscribe(this))
                .doFinally { loading.value = false }
                .subscribe(DotpayFunctionConsumer { handleStatus(it as Int) }, DotpayErrorConsumer(this)))
    }

    private fun handleStatus(status: Int) {
        val extra = orderExtra ?: return
        stateDescription.value = null
        if (OrderStatus.from(status) == OrderStatus.PAYMENT_SUCCESS) {
            appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.PAYMENT, extra, orderId)
            gemiusPrism.sendPaymentConfirmedHit("Dotpay")
            paymentSuccess.value = PaymentSuccessExtra(extra.productExtra.subtype, extra.title)
        } else {
            contentVisible.value = false
            toastMessage.value = resourceProvider.getString(R.string.payment_failed_error)
        }
    }

    internal fun handleError(throwable: Throwable) {
        errorController.errorEvent(throwable)
        loading.value = false
        contentVisible.value = false
        toastMessage.value = errorController.getUserMessage(throwable)
    }

    internal fun loading(): MutableLiveData<Boolean> = loading
    internal fun timerFinished(): MutableLiveData<Boolean> = timerFinished

    companion object {
        private const val PAYMENT_TIMEOUT_SECONDS = 60L
    }
}
