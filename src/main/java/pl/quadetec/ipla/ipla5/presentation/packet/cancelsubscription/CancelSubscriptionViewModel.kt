/*
 * Drives the cancel-subscription screen through the three states held in screenState. loadProduct
 * must come first: it stores the subscription id and fills the confirmation question.
 * cancelSubscription runs the canceller off the main thread and delivers its outcome on the main
 * thread, moving the screen to SUCCESS, or back to CONFIRMATION with a one-time error message.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.rx.SchedulerUtils
import app.payment.cancel.SubscriptionCanceller
import app.strings.StringResolver
import javax.inject.Inject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * Cancelling a renewing subscription: asks for confirmation, sends the cancellation and shows the
 * cancelled panel, or the error with the question again.
 */
class CancelSubscriptionViewModel @Inject constructor(
        private val subscriptionCanceller: SubscriptionCanceller,
        private val resourceProvider: StringResolver,
        private val errorController: ErrorController
) : BaseViewModel() {

    enum class ScreenState { CONFIRMATION, LOADING, SUCCESS }

    val confirmationText = MutableLiveData<String>()
    val screenState = MutableLiveData<ScreenState>()
    val errorMessage = SingleLiveEvent<String>()

    private var productSubscriptionId: String? = null

    fun loadProduct(productName: String?, productSubscriptionId: String?) {
        this.productSubscriptionId = productSubscriptionId
        // A null product name yields the question with an empty name.
        confirmationText.value = resourceProvider.getFormattedString(R.string.cancel_subscription_question, productName ?: "")
        screenState.value = ScreenState.CONFIRMATION
    }

    fun cancelSubscription() {
        // Without an id from loadProduct nothing is sent and the state stays as it was.
        val id = productSubscriptionId ?: return
        disposables.add(subscriptionCanceller.cancelSubscription(id)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(ShowLoadingConsumer(this))
                .subscribe(ShowMessageConsumer(this), ShowErrorConsumer(this)))
    }

    internal fun handleSuccess(message: String) {
        // The returned message is not shown; only the state changes.
        screenState.value = ScreenState.SUCCESS
    }

    internal fun handleError(error: Throwable) {
        errorController.errorEvent(error)
        errorMessage.value = errorController.getUserMessage(error)
        // Returning to CONFIRMATION lets the user ask to cancel again after reading the error.
        screenState.value = ScreenState.CONFIRMATION
    }
}
