package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.events.GemiusPrismController
import app.core.rx.SchedulerUtils
import app.data.model.Product
import io.reactivex.functions.Consumer
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.domain.payment.PaymentProcessor
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * What a purchase code gives: the products it unlocks and, while the code is not yet used for
 * [productExtra], activating it.
 */
class CodeAccessInfoViewModel @Inject constructor(
        private val activateWithCodeUseCase: PaymentProcessor,
        private val errorController: ErrorController,
        private val gemiusPrism: GemiusPrismController) : BaseViewModel() {

    /** The product the code is to be activated for; null once the code is activated. */
    var productExtra: ProductExtra? = null

    var code: String = ""
        private set

    val products = MutableLiveData<List<Product>>()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = SingleLiveEvent<String>()
    val navigateToPaymentSuccess = SingleLiveEvent<PaymentSuccessExtra>()

    /** Runs once per view model, so a recreated screen keeps what it showed. */
    fun init(productExtra: ProductExtra?, code: String, products: List<Product>) {
        if (this.products.value == null) {
            this.productExtra = productExtra
            this.code = code
            this.products.value = products
        }
    }

    fun activate() {
        val product = productExtra ?: return
        disposables.add(activateWithCodeUseCase
                .purchaseWithCode(product, code)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe { isLoading.value = true }
                .doFinally { isLoading.value = false }
                .subscribe(Consumer { productName ->
                    productExtra = null
                    navigateToPaymentSuccess.value = PaymentSuccessExtra(product.productSubtype, productName)
                    gemiusPrism.sendCodeActivationHit()
                }, Consumer { throwable ->
                    errorMessage.value = errorController.getUserMessage(throwable)
                }))
    }
}
