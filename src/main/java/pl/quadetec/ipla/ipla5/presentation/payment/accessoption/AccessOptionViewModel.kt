/*
 * Loads a product for the access-option payment screen and exposes it to the view through LiveData
 * fields. `init` stores the `ProductExtra` and source view id, then `loadData` fetches the product
 * and routes the result to `handleSuccess` or `handleError`. Success reports navigation and view
 * hits, sets the header text and code-input flag, and posts the product and its related products
 * that have offers. The two click handlers turn user choices into one-shot navigation events.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import pl.quadetec.ipla.R
import app.strings.StringResolver as ResourceProvider
import app.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import app.core.events.GemiusPrismController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import app.core.rx.SchedulerUtils
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.domain.payment.ProductRepository as GetProductForAccessOptionUseCase
import app.data.model.Product
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class AccessOptionViewModel @Inject constructor(
        private val getProductUseCase: GetProductForAccessOptionUseCase,
        private val errorController: ErrorController,
        private val appEvents: AppEventsController,
        private val gemiusPrism: GemiusPrismController,
        private val resourceProvider: ResourceProvider
) : BaseViewModel() {
    val product = MutableLiveData<Product>()
    val productHeader = MutableLiveData<String>()
    val relatedProducts = MutableLiveData<List<Product>>()
    val success = MutableLiveData<Boolean>()
    val showPurchaseCodeInput = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val error = SingleLiveEvent<String>()
    val navigateToCodeActivation = SingleLiveEvent<ProductExtra>()
    val navigateToPaymentMethod = SingleLiveEvent<ProductExtra>()
    /**
     * Reading this before `init` runs throws `UninitializedPropertyAccessException`, so `loadData`
     * and `purchaseCodeClick` depend on `init` having been called first.
     */
    private lateinit var productExtra: ProductExtra
    private var sourceViewId: Int = 0

    private fun handleSuccess(product: Product) {
        appEvents.sendNavigationEvent(90, sourceViewId)
        gemiusPrism.sendViewHits("P\u0142atno\u015bci/Wariant_dost\u0119pu")
        setProductHeader(product.subtype)
        // `success` becomes true even when `setProduct` below posts nothing because the product
        // has no offers.
        success.value = true
        showPurchaseCodeInput.value = product.isCodeActivationAvailable
        setProduct(product)
        setRelatedProducts(product.relatedProducts)
    }

    private fun setProduct(product: Product) {
        // A product with no offers is not posted, so `product` keeps whatever value it held
        // before.
        if (!product.offers.isEmpty()) {
            this.product.value = product
        }
    }

    /**
     * Reloads using the current `productExtra`, so calling it again repeats the last request.
     */
    fun loadData() {
        disposables.add(
                getProductUseCase.loadProduct(productExtra)
                        .compose(SchedulerUtils.ioToMainTransformer())
                        .doOnSubscribe { _ ->
                            isLoading.value = true
                        }.doFinally {
                            // `doFinally` clears the flag after success, after error and on
                            // disposal alike.
                            isLoading.value = false
                        }.subscribe(
                                { product -> handleSuccess(product) },
                                { throwable -> handleError(throwable) }
                        )
        )
    }

    fun purchaseCodeClick() {
        navigateToCodeActivation.value = productExtra
    }

    fun init(productExtra: ProductExtra, sourceViewId: Int) {
        // An equal extra does nothing, so a repeated `init` with the same data skips the reload
        // and also keeps the old `sourceViewId`.
        if (!this::productExtra.isInitialized || this.productExtra != productExtra) {
            this.productExtra = productExtra
            this.sourceViewId = sourceViewId
            loadData()
        }
    }

    private fun setRelatedProducts(relatedProducts: List<Product>?) {
        // A null or empty list, or one where every product lacks offers, leaves `relatedProducts`
        // unchanged.
        relatedProducts?.let {
            if (it.isNotEmpty()) {
                val relatedProductsList = filterRelatedProducts(it)
                if (relatedProductsList.isNotEmpty()) {
                    this.relatedProducts.value = relatedProductsList
                }
            }
        }
    }

    fun productClick(product: Product) {
        // The next screen gets only the clicked product's id, subtype and type.
        val productType = ProductExtra(product.id, product.subtype, product.type)
        navigateToPaymentMethod.value = productType
    }

    private fun setProductHeader(productSubtype: ProductSubtype) {
        // Only `PACKET` gets the pack description; every other subtype falls back to the
        // pay-per-view text.
        when (productSubtype) {
            ProductSubtype.PACKET -> productHeader.value = resourceProvider.getString(R.string.payments_access_option_pack_description)
            else -> productHeader.value = resourceProvider.getString(R.string.payments_access_option_ppv_description)
        }
    }

    /**
     * Keeps input order and drops products without offers, e.g. A (2 offers), B (0), C (1) gives
     * A, C.
     */
    private fun filterRelatedProducts(relatedProductsList: List<Product>): List<Product> {
        val productList = ArrayList<Product>()
        relatedProductsList.forEach {
            if (!it.offers.isEmpty()) {
                productList.add(it)
            }
        }
        return productList
    }

    private fun handleError(throwable: Throwable) {
        // Uses the same event code and `sourceViewId` as the success path, then marks failure and
        // emits the user-facing message once.
        errorController.errorEvent(throwable, appEvents.buildNavigationEvent(90, sourceViewId))
        success.value = false
        error.value = errorController.getUserMessage(throwable)
    }
}
