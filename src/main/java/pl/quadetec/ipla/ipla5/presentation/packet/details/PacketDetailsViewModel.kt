/*
 * Backs the packet details screen. init stores the packet id, loadPacketData fetches the details
 * through the use case, and the success and error handlers publish screen state, details and error
 * messages as observable values. accessActionClicked then reads the loaded details and emits one
 * navigation event, chosen by login state and access action type. init must run before the other
 * methods, because each of them reads packetId.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.details

import androidx.lifecycle.MutableLiveData
import common.logging.Logger
import javax.inject.Inject
import pl.quadetec.ipla.common.managers.account.AccountManager
import pl.quadetec.ipla.ipla5.core.error.ErrorController
import app.core.events.AppEventReporter as AppEventsController
import app.core.events.GemiusPrismController
import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent
import pl.quadetec.ipla.ipla5.core.schedulers.SchedulerProvider
import pl.quadetec.ipla.ipla5.domain.product.GetPacketDetailsUseCase
import pl.quadetec.ipla.ipla5.presentation.model.PacketAccessActionType
import pl.quadetec.ipla.ipla5.presentation.model.PacketDetails
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class PacketDetailsViewModel @Inject constructor(
        private val getPacketDetailsUseCase: GetPacketDetailsUseCase,
        private val errorController: ErrorController,
        private val appEvents: AppEventsController,
        private val gemiusPrism: GemiusPrismController
) : BaseViewModel() {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, so
     * loadPacketData, navigationBack and the handlers all depend on init being called first.
     */
    lateinit var packetId: String

    /**
     * Only the load handlers set this, and only to PACKET_DETAILS or ERROR.
     */
    val screenState = MutableLiveData<ScreenState>()

    val packetDetails = MutableLiveData<PacketDetails>()

    val errorMessage = SingleLiveEvent<String>()

    val navigateToAccessOption = SingleLiveEvent<ProductExtra>()
    val navigateToCodeActivation = SingleLiveEvent<ProductExtra>()
    val navigateToConnectPlus = SingleLiveEvent<Void>()
    val navigateToCancelSubscription = SingleLiveEvent<PacketDetails>()
    val navigateToLogIn = SingleLiveEvent<Void>()

    fun navigationBack(sourceViewId: Int) {
        appEvents.sendEvent(41, sourceViewId, true, packetId)
    }

    /**
     * A logged-out user gets only navigateToLogIn. Otherwise the details must already be loaded,
     * since each !! throws NullPointerException while the value is null.
     */
    fun accessActionClicked() {
        val account = AccountManager.getInstance()
        if(!account.isLoggedIn) {
            navigateToLogIn.call()
            return
        }
        val packetExtra = ProductExtra.fromPacketDetails(packetDetails.value!!)

        // BUY and PROLONG both emit the same access-option event with the same extra, while
        // CANCEL_SUBSCRIPTION passes the whole details object instead of the extra.
        when(packetDetails.value!!.accessActionType) {
            PacketAccessActionType.NONE -> Logger.error("This should never happen.")
            PacketAccessActionType.BUY -> navigateToAccessOption.b(packetExtra)
            PacketAccessActionType.PROLONG -> navigateToAccessOption.b(packetExtra)
            PacketAccessActionType.CONNECT_PLUS -> navigateToConnectPlus.call()
            PacketAccessActionType.CODE_ACTIVATION -> navigateToCodeActivation.b(packetExtra)
            PacketAccessActionType.CANCEL_SUBSCRIPTION -> navigateToCancelSubscription.b(packetDetails.value)
            else -> { }
        }
    }

    fun init(packetId: String) {
        this.packetId = packetId
    }

    /**
     * With force false and details already held, no request is made and the cached value stays;
     * with force true the details are always fetched again.
     */
    fun loadPacketData(force: Boolean) {
        if(force || packetDetails.value == null) {
            val disposable = getPacketDetailsUseCase
                    .execute(packetId)
                    .a(SchedulerProvider.applySchedulers())
                    .g(PacketDetailsMapper(this))
                    .b(::handleSuccess, ::handleError)

            // The subscription is kept in the base class's disposables rather than in a local
            // field.
            mDisposables.b(disposable)
        }
    }

    private fun handleSuccess(newPacketDetails: PacketDetails) {
        appEvents.sendEvent(41, viewId, contentId = packetId)
        gemiusPrism.trackScreen("Pakiety/Poka\u017c_lub_przed\u0142u\u017c_pakiet")

        // The state is published before the details, so observers switching on the state receive
        // it first.
        screenState.b(ScreenState.PACKET_DETAILS)
        packetDetails.b(newPacketDetails)
    }

    /**
     * If details from an earlier load exist, a failed refresh keeps them shown; the error screen
     * appears only when nothing has ever loaded. In both cases the error is reported and its
     * message is emitted.
     */
    private fun handleError(throwable: Throwable) {
        if(packetDetails.value == null) {
            screenState.b(ScreenState.ERROR)
        } else {
            screenState.b(ScreenState.PACKET_DETAILS)
        }

        errorController.reportError(throwable, appEvents.createEvent(41, viewId, contentId = packetId))
        errorMessage.b(errorController.getErrorMessage(throwable))
    }

    enum class ScreenState {
        PACKET_DETAILS,
        LOADING,
        ERROR
    }
}
