/*
 * Drives the payment-method screen: init stores a ProductExtra and loads the product through
 * getProductUseCase, with the work on the io scheduler and the results delivered on the main
 * thread. handleSuccess spreads the product over the LiveData fields: title, description, offers
 * or options, trial, the combined list for TV and the access name. It also stores productName. The
 * user's choices come in through offerSelected and paymentOptionSelected. nextClick then either
 * reports an error, emits showNotConnectedWithPlus, or sends analytics and emits
 * navigateToOrderSummary. init must run before loadData or nextClick, because productExtra is
 * lateinit.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import pl.prinodex.appevents.models.ExtraParams
import pl.quadetec.ipla.R
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import app.strings.StringResolver as ResourceProvider
import app.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import app.core.events.GemiusPrismController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import app.core.rx.SchedulerUtils
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.domain.payment.PaymentProductRepository as GetProductForPaymentMethodUseCase
import app.data.model.Offer
import app.data.model.PaymentOption
import app.data.model.Product
import app.data.model.Trial
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class PaymentMethodViewModel @Inject constructor(
        private val getProductUseCase: GetProductForPaymentMethodUseCase,
        private val errorController: ErrorController,
        private val appEvents: AppEventsController,
        private val gemiusPrism: GemiusPrismController,
        private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Set only by paymentOptionSelected, so nextClick checks isInitialized before reading it.
     */
    lateinit private var selectedPaymentOption: PaymentOption
    /**
     * Assigned at the end of handleSuccess and read by nextClick to build the OrderExtra.
     */
    lateinit private var productName: String
    lateinit private var productExtra: ProductExtra

    val isLoading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val error = SingleLiveEvent<String>()
    val accessName = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val productDescription = MutableLiveData<String>()
    val offers = MutableLiveData<List<Offer>>()
    val options = MutableLiveData<List<PaymentOption>>()
    val trial = MutableLiveData<Trial>()
    val paymentOptionsForTv = MutableLiveData<List<PaymentOption>>()
    val navigateToOrderSummary = SingleLiveEvent<OrderExtra>()
    val showNotConnectedWithPlus = SingleLiveEvent<Void>()

    fun init(productExtra: ProductExtra) {
        // Calling init again with an equal extra keeps the loaded data; a different extra replaces
        // it and reloads.
        if (this::productExtra.isInitialized && this.productExtra == productExtra) return
        this.productExtra = productExtra
        loadData()
    }

    /**
     * True only when the chosen option's type is PLUSBILL and the AccountManager singleton reports
     * no Plus account.
     */
    private fun isEllaNorRequired(): Boolean =
            selectedPaymentOption.type == PaymentOptionType.PLUSBILL
                    && !AccountManager.getInstance().hasPlusAccount()

    fun loadData() {
        // isLoading goes true on subscribe and back to false in doFinally, after either success or
        // error; the subscription is added to disposables from BaseViewModel.
        val disposable = getProductUseCase.loadProduct(productExtra)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe { isLoading.value = true }
                .doFinally { isLoading.value = false }
                .subscribe(::handleSuccess, ::handleError)
        disposables.add(disposable)
    }

    fun nextClick() {
        if (!this::selectedPaymentOption.isInitialized) {
            error.value = resourceProvider.getString(R.string.payment_option_not_selected)
            return
        }

        // The selection check has to come first, because isEllaNorRequired reads
        // selectedPaymentOption.
        if (isEllaNorRequired()) {
            showNotConnectedWithPlus.call()
            return
        }

        val orderExtra = OrderExtra.create(selectedPaymentOption, productExtra, productName)

        // Both purchase steps are sent, in this order, with the same orderExtra, before the view
        // hit and the navigation event.
        appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.CHOOSE_OFFER, orderExtra, null)
        appEvents.sendPurchaseEvent(ExtraParams.PurchaseStep.CHOOSE_PAYMENT_OPTION, orderExtra, null)
        gemiusPrism.sendBuyHits("Interfejs/Kupuję/${orderExtra.analyticsName}", "Płatności/Podsumowanie_zamówienia")
        navigateToOrderSummary.value = orderExtra
    }

    /**
     * Flattens every offer's options in offer order, keeping duplicates; offers with 2 and 3
     * options give one list of 5.
     */
    private fun setPaymentOptionsForTv(offers: List<Offer>) {
        val paymentOptionsForTv = mutableListOf<PaymentOption>()
        offers.forEach { offer ->
            paymentOptionsForTv.addAll(offer.options)
        }
        this.paymentOptionsForTv.value = paymentOptionsForTv
    }

    /**
     * Does not reset selectedPaymentOption, so an option picked under an earlier offer stays
     * selected.
     */
    fun offerSelected(offer: Offer) {
        options.value = offer.options
        trial.value = offer.trial
    }

    fun paymentOptionSelected(option: PaymentOption) {
        selectedPaymentOption = option
    }

    private fun handleSuccess(product: Product) {
        gemiusPrism.sendViewHits("Płatności/Metoda_płatności")
        success.value = true
        title.value = product.name
        productDescription.value = product.description
        setOffers(product.offers)
        setPaymentOptionsForTv(product.offers)
        setAccessName(product.subtype)
        productName = product.name
    }

    private fun setOffers(offerList: List<Offer>) {
        // With exactly one offer, its name overwrites the product title and its options are
        // published directly, leaving offers unset. Any other count, including zero, publishes the
        // whole list, and the trial comes from the first offer whenever the list has any.
        if (offerList.size == 1) {
            title.value = offerList[0].name
            options.value = offerList[0].options
        } else {
            offers.value = offerList
        }
        if (!offerList.isEmpty()) {
            trial.value = offerList[0].trial
        }
    }

    private fun setAccessName(subtype: ProductSubtype) {
        // PACKET gets the pack-access string; every other subtype gets the single-access string.
        if (subtype == ProductSubtype.PACKET) {
            accessName.value = resourceProvider.getString(R.string.payments_payment_method_pack_access)
        } else {
            accessName.value = resourceProvider.getString(R.string.payments_payment_method_single_access)
        }
    }

    private fun handleError(throwable: Throwable) {
        // The error text comes from errorController, not from the throwable's own message.
        success.value = false
        error.value = errorController.getUserMessage(throwable)
    }

}
