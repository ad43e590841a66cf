/*
 * Loads the user's active possessions once, splits products by subtype into separate LiveData
 * lists and drives a loading, empty, done or error screen state. init stores the source view id
 * and calls loadData. Results go to handleSuccess or handleError, both of which report navigation
 * events with the stored id. Click handlers turn a product's subtype, or a bundle, into one of the
 * one-shot navigation events.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import app.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import app.core.rx.SchedulerUtils
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import app.domain.product.BundleRepository as GetPossessionsUseCase
import app.data.model.Bundle
import app.data.model.Product
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class MyPurchaseViewModel @Inject constructor(
    private val getPossessionsUseCase: GetPossessionsUseCase,
    private val errorController: ErrorController,
    private val appEvents: AppEventsController
) : BaseViewModel() {

    /**
     * Set by init and read by both result handlers; it is null if loadData runs before init.
     */
    private var viewIdToSave: Int? = null

    val screenState: MutableLiveData<ScreenState> = MutableLiveData()

    val bundlePossessions: MutableLiveData<List<Bundle>> = MutableLiveData()
    val livePossessions: MutableLiveData<List<Product>> = MutableLiveData()
    val packetPossessions: MutableLiveData<List<Product>> = MutableLiveData()
    val vodPossessions: MutableLiveData<List<Product>> = MutableLiveData()

    val error: SingleLiveEvent<String> = SingleLiveEvent()
    val navigateToPacket: SingleLiveEvent<Product> = SingleLiveEvent()
    val navigateToLive: SingleLiveEvent<Product> = SingleLiveEvent()
    val navigateToChannel: SingleLiveEvent<Product> = SingleLiveEvent()
    val navigateToVod: SingleLiveEvent<Product> = SingleLiveEvent()
    val navigateToBundleSelection: SingleLiveEvent<Bundle> = SingleLiveEvent()

    fun init(sourceViewId: Int) {
        // Any non-null state means a load has already started, because LOADING is set on
        // subscribe, so repeated init calls do not reload.
        if (screenState.value != null) {
            return
        }
        viewIdToSave = sourceViewId
        loadData()
    }

    fun navigationBack(sourceViewId: Int) {
        appEvents.sendNavigationEvent(82, sourceViewId, true)
    }

    fun loadData() {
        // The subscription is added to the inherited disposables container.
        disposables.add(getPossessionsUseCase.loadActivePossessions()
            .compose(SchedulerUtils.ioToMainTransformer())
            .doOnSubscribe { screenState.value = ScreenState.LOADING }
            .subscribe(::handleSuccess, ::handleError))
    }

    fun productClick(product: Product) {
        // Subtypes not listed fall to the empty else branch, so clicks on them emit no navigation
        // event.
        when (product.subtype) {
            ProductSubtype.PACKET -> navigateToPacket.value = product
            ProductSubtype.TV -> navigateToChannel.value = product
            ProductSubtype.LIVE -> navigateToLive.value = product
            ProductSubtype.VOD, ProductSubtype.MOVIE -> navigateToVod.value = product
            else -> {
            }
        }
    }

    fun bundleChangeClick(bundle: Bundle) {
        navigateToBundleSelection.value = bundle
    }

    /**
     * Example: products PACKET, MOVIE, TV and one of another subtype give one packet, one VOD and
     * one live entry; the fourth product appears in no list but still makes the state DONE.
     */
    private fun handleSuccess(possessions: Pair<List<Product>, List<Bundle>>) {
        appEvents.sendNavigationEvent(82, viewIdToSave)

        val products = possessions.first
        val bundles = possessions.second
        val packetPossessions = products.filter { it.subtype == ProductSubtype.PACKET }
        val vodPossessions = products.filter { it.subtype == ProductSubtype.VOD || it.subtype == ProductSubtype.MOVIE }
        val livePossessions = products.filter { it.subtype == ProductSubtype.LIVE || it.subtype == ProductSubtype.TV }

        // Empty groups leave earlier LiveData values in place, so a reload that returns fewer
        // groups keeps the old lists.
        if (bundles.isNotEmpty()) {
            this.bundlePossessions.value = bundles
        }

        if (packetPossessions.isNotEmpty()) {
            this.packetPossessions.value = packetPossessions
        }

        if (vodPossessions.isNotEmpty()) {
            this.vodPossessions.value = vodPossessions
        }

        if (livePossessions.isNotEmpty()) {
            this.livePossessions.value = livePossessions
        }

        // EMPTY only when both inputs are empty, checked on the raw lists rather than the filtered
        // groups.
        if (products.isEmpty() && bundles.isEmpty()) {
            screenState.value = ScreenState.EMPTY
        } else {
            screenState.value = ScreenState.DONE
        }
    }

    private fun handleError(error: Throwable) {
        errorController.errorEvent(error, appEvents.buildNavigationEvent(82, viewIdToSave))
        // The user message is posted before the state switches to ERROR.
        this.error.value = errorController.getUserMessage(error)
        screenState.value = ScreenState.ERROR
    }

    enum class ScreenState {
        LOADING, EMPTY, DONE, ERROR
    }
}
