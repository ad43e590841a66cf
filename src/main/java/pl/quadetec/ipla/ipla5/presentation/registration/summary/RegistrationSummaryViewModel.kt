/*
 * Turns a registration process outcome into a screen state that the UI observes through LiveData,
 * and reports navigation events to the app event reporter. init runs its body only on its first
 * call for each instance. Later calls leave the stored login, the screen state and the sent event
 * unchanged. navigationBack sends a second kind of navigation event, marked with a true flag.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.summary

import android.arch.lifecycle.MutableLiveData
import javax.inject.Inject
import app.core.events.AppEventReporter as AppEventsController
import pl.quadetec.ipla.ipla5.domain.registration.enums.RegistrationProcessState
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

class RegistrationSummaryViewModel @Inject
constructor(private val appEvents: AppEventsController) : BaseViewModel() {

    // A marker object whose only use is the isInitialized check in init.
    private lateinit var initObject: Any
    val screenState: MutableLiveData<ScreenState> = MutableLiveData()

    var login: String? = null

    fun init(registrationProcessState: RegistrationProcessState, sourceViewId: Int = -1, login: String? = null) {
        // Initialization runs only once per view model instance
        if (!::initObject.isInitialized) {
            initObject = Any()

            this.login = login

            // This event is sent once for each instance, because it sits inside the first-call
            // guard.
            appEvents.sendNavigationEvent(-1, sourceViewId)

            // CONFIRMATION_CODE_INVALID and CONFIRMATION_CODE_EXPIRED both map to
            // CONFIRMATION_CODE_INACTIVE. Any state not listed sets no value, so observers receive
            // nothing.
            when (registrationProcessState) {
                RegistrationProcessState.LOGIN_SUCCESS -> screenState.value = ScreenState.LOGIN_SUCCESS
                RegistrationProcessState.LOGIN_ERROR -> screenState.value = ScreenState.LOGIN_ERROR
                RegistrationProcessState.REGISTRATION_SUCCESS -> screenState.value = ScreenState.REGISTRATION_SUCCESS
                RegistrationProcessState.CONFIRMATION_CODE_INVALID -> screenState.value = ScreenState.CONFIRMATION_CODE_INACTIVE
                RegistrationProcessState.CONFIRMATION_CODE_EXPIRED -> screenState.value = ScreenState.CONFIRMATION_CODE_INACTIVE
                RegistrationProcessState.CONFIRMATION_CODE_USED -> screenState.value = ScreenState.CONFIRMATION_CODE_USED
                else -> Unit
            }
        }
    }

    // Uses the same -1 first argument as init, with the source id passed by the caller.
    fun navigationBack(sourceViewId: Int) {
        appEvents.sendNavigationEvent(-1, sourceViewId, true)
    }

    enum class ScreenState {
        LOGIN_SUCCESS,
        LOGIN_ERROR,
        REGISTRATION_SUCCESS,
        CONFIRMATION_CODE_INACTIVE,
        CONFIRMATION_CODE_USED
    }

}
