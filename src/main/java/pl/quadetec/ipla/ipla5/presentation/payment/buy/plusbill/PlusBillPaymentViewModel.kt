/*
 * Charges an order to the phone bill and reports the outcome to the screen through LiveData. init
 * must run first: it keeps the OrderExtra and fills phone and description, and pay and
 * handleStatus do nothing while that extra is null. pay subscribes to payAndCheckStatus, switches
 * threads with SchedulerUtils.ioToMainTransformer, wraps the subscription with the show-loading
 * and hide-loading helpers and adds it to the base class's disposables. A status pair goes to
 * handleStatus, which sends the purchase and Gemius events and emits paymentSuccess, or else a
 * failure toast. A thrown error goes to handleError, which reports it and toasts its user message.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.events.AppEventReporter
import app.core.events.GemiusPrismController
import app.core.rx.SchedulerUtils
import app.strings.StringResolver
import javax.inject.Inject
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus
import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPaymentUseCase
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * Payment charged to the operator phone bill: shows the number that will be charged, places the
 * order on Pay and polls its status until the backend reports it paid or failed.
 */
class PlusBillPaymentViewModel @Inject constructor(
        private val paymentUseCase: OrderStatusPaymentUseCase,
        private val errorController: ErrorController,
        private val appEvents: AppEventReporter,
        private val gemiusPrism: GemiusPrismController,
        private val resourceProvider: StringResolver
) : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val phone = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val paymentSuccess = SingleLiveEvent<PaymentSuccessExtra>()
    val toastMessage = SingleLiveEvent<String>()
    val closeEvent = SingleLiveEvent<Void>()

    private var orderExtra: OrderExtra? = null

    fun init(orderExtra: OrderExtra) {
        this.orderExtra = orderExtra
        phone.value = AccountManager.getInstance().login
        // A null price leaves an empty tail: title Film with no price gives "Film - ".
        description.value = "${orderExtra.title} - ${orderExtra.price ?: ""}"
    }

    fun pay() {
        val extra = orderExtra ?: return
        disposables.add(paymentUseCase.payAndCheckStatus(extra)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(PlusBillShowLoadingOnSubscribe(this))
                .doFinally(PlusBillHideLoadingOnComplete(this))
                .subscribe(PlusBillFunctionConsumer {
                    // Type arguments are erased at runtime, so the cast checks only that the value
                    // is a Pair; wrong element types would fail later where first or second is
                    // used.
                    @Suppress("UNCHECKED_CAST")
                    handleStatus(it as Pair<Int, String>)
                }, PlusBillFunctionConsumer { handleError(it as Throwable) }))
    }

    fun cancel() {
        closeEvent.call()
    }

    private fun handleStatus(statusAndOrder: Pair<Int, String>) {
        val extra = orderExtra ?: return
        // Any status other than PAYMENT_SUCCESS counts as a failed payment and only shows the
        // generic error toast.
        if (OrderStatus.from(statusAndOrder.first) == OrderStatus.PAYMENT_SUCCESS) {
            appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.PAYMENT, extra, statusAndOrder.second)
            gemiusPrism.sendPaymentConfirmedHit("PLUSBILL")
            paymentSuccess.value = PaymentSuccessExtra(extra.productExtra.subtype, extra.title)
        } else {
            toastMessage.value = resourceProvider.getString(R.string.payment_failed_error)
        }
    }

    private fun handleError(throwable: Throwable) {
        errorController.errorEvent(throwable)
        toastMessage.value = errorController.getUserMessage(throwable)
    }

    /**
     * internal accessor, so code in the same module outside this class can read and set the
     * loading flag.
     */
    internal fun loading(): MutableLiveData<Boolean> = loading
}
