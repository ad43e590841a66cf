package pl.quadetec.ipla.ipla5.presentation.packet.list

import android.arch.lifecycle.MutableLiveData
import app.core.error.ErrorController
import app.core.events.AppEventReporter
import app.core.events.GemiusPrismController
import app.core.livedata.SingleEventLiveData
import app.core.rx.SchedulerUtils
import app.data.model.Product
import app.domain.product.PacketRepository
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class PacketListViewModel @Inject constructor(
    private val getPacketListUseCase: PacketRepository,
    private val errorController: ErrorController,
    private val appEvents: AppEventReporter,
    private val gemiusPrism: GemiusPrismController) : BaseViewModel() {

    /**
     * Possible states of the packet list screen.
     */
    enum class ScreenState {
        LIST,
        EMPTY,
        ERROR
    }

    /**
     * Current state of the packet list screen that can be observed by the view.
     */
    val screenState = MutableLiveData<ScreenState>()

    /**
     * Whether packet list data is being loaded; can be observed by view.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Loaded packet list data that can be observed by view.
     */
    val packetList = MutableLiveData<List<Product>>()

    /**
     * Error message if any occurs.
     */
    val errorMessage = SingleEventLiveData<String>()

    var sourceViewId: Int? = null

    /**
     * Sends a navigation event for the given view id.
     *
     * @param id view id passed with the event
     */
    fun sendAnalyticsEvent(id: Int) {
        // Uses the same 40 as handleSuccess and handleError, but also passes true.
        appEvents.sendNavigationEvent(40, id, true)
    }

    /**
     * Loads packet list data unless it is already loaded and [force] is false.
     * ErrorController provides information about errors that can be displayed as messages on the screen.
     */
    fun loadPacketListData(force: Boolean) {
        // An empty result never sets packetList, so after one the next non-forced call loads
        // again.
        if (force || packetList.value == null) {

            disposables.add(getPacketListUseCase.loadPacketProducts()
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(PacketListLoadingConsumer(this))
                .doFinally(HideLoadingAction(this))
                .subscribe(
                    FunctionConsumer(this::handleSuccess),
                    FunctionConsumer(this::handleError)
                ))
        }
    }

    /**
     * Changes screen state according to result list size.
     *
     * @param result loaded packet list
     */
    private fun handleSuccess(result: List<Product>) {

        val id = sourceViewId

        appEvents.sendNavigationEvent(40, id)
        // Sent on every successful load, including ones that return an empty list.
        gemiusPrism.sendViewHits("Pakiety")

        if (result.isNotEmpty()) {
            // if packet list exists update it
            screenState.setValue(ScreenState.LIST)
            packetList.setValue(result)
        } else {
            // packetList keeps any earlier value here, so a later error can switch back to LIST.
            screenState.setValue(ScreenState.EMPTY)
        }
    }

    /**
     * Forwards error to error controller and 'translates' it into error message.
     * Changes screen state depending whether previous packet list existed or not.
     *
     * @param throwable request error
     */
    private fun handleError(throwable: Throwable) {

        // State follows the last list held: none gives ERROR, a non-empty list keeps LIST.
        if (packetList.value == null) {
            // no packet list has been loaded yet
            screenState.setValue(ScreenState.ERROR)
        } else if (packetList.value!!.isEmpty()) {
            screenState.setValue(ScreenState.EMPTY)

        } else {
            screenState.setValue(ScreenState.LIST)
        }

        // Reported with the same 40 and viewId as the success navigation event.
        errorController.errorEvent(throwable, appEvents.buildNavigationEvent(40, sourceViewId))
        // Emitted on every error, even when an earlier list stays on screen.
        errorMessage.setValue(errorController.getUserMessage(throwable))
    }
}
