/*
 * Runs a screen where a product is bought with a code. init stores the product, and activate sends
 * the entered code with that product to the payment use case. Results come back as a loading flag
 * and three one-shot events for the view to observe. The subscription is kept in the base class
 * disposables.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation

import android.arch.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import javax.inject.Inject
import app.core.error.ErrorController
import app.core.events.GemiusPrismController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import app.core.rx.SchedulerUtils
import pl.quadetec.ipla.ipla5.domain.payment.PaymentProcessor as ActivateWithCodeUseCase
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class CodeActivationViewModel
@Inject
constructor(private val activateWithCodeUseCase: ActivateWithCodeUseCase,
            private val errorController: ErrorController,
            private val gemiusPrism: GemiusPrismController) : BaseViewModel() {

    // Set by init; activate reads it for any non-empty code, so init must run first or this
    // lateinit property throws.
    private lateinit var productExtra: ProductExtra

    val isLoading = MutableLiveData<Boolean>()
    val showEmptyCodeMessage = SingleLiveEvent<Void>()
    val navigateToPaymentSuccess = SingleLiveEvent<PaymentSuccessExtra>()
    val codeActivationErrorMessage = SingleLiveEvent<String>()

    // The page view is reported only when a different product is set.
    fun init(productExtra: ProductExtra) {
        // Calling init again with an equal ProductExtra, as on re-creation, keeps the state and
        // sends no hit.
        if (!::productExtra.isInitialized || this.productExtra != productExtra) {
            this.productExtra = productExtra
            gemiusPrism.sendViewHits("Płatności/Aktywacja_zamówienia")
        }
    }

    fun activate(code: String) {
        // Only the empty string is caught; whitespace-only codes still go to the use case.
        if (code.isNullOrEmpty()) {
            showEmptyCodeMessage.call()
        } else {
            // doOnSubscribe sets isLoading true, and doFinally resets it after success, error or
            // disposal.
            disposables.add(activateWithCodeUseCase
                    .purchaseWithCode(productExtra, code)
                    .compose(SchedulerUtils.ioToMainTransformer())
                    .doOnSubscribe { isLoading.value = true }
                    .doFinally { isLoading.value = false }
                    .subscribe(Consumer(this::handleActivateSuccess), Consumer(this::handleError)))
        }
    }

    // The product name comes from the use case result, while the subtype comes from the stored
    // productExtra.
    private fun handleActivateSuccess(productName: String) {
        val paymentExtra = PaymentSuccessExtra(productExtra.productSubtype, productName)
        navigateToPaymentSuccess.value = paymentExtra
        gemiusPrism.sendCodeActivationHit()
    }

    // The throwable is mapped to display text by ErrorController and sent once to the view.
    private fun handleError(throwable: Throwable) {
        val message = errorController.getUserMessage(throwable)
        codeActivationErrorMessage.value = message
    }
}
