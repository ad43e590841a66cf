package pl.quadetec.ipla.ipla5.presentation.registration.confirmation

import android.arch.lifecycle.MutableLiveData
import app.core.events.AppEventReporter
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * View model of the screen shown after registration, telling the user to confirm the e-mail.
 */
class RegistrationConfirmationViewModel @Inject constructor(
        private val appEvents: AppEventReporter) : BaseViewModel() {

    enum class ActivityState {
        ONE_MORE_STEP_INFORMATION
    }

    val activityState = MutableLiveData<ActivityState>()

    var sourceViewId: Int = -1

    /**
     * Runs once per view model: a screen recreated after rotation keeps its state and sends no
     * second navigation event.
     */
    fun init(state: ActivityState, sourceViewId: Int) {
        if (activityState.value == null) {
            this.sourceViewId = sourceViewId
            appEvents.sendNavigationEvent(-1, sourceViewId)
            activityState.value = state
        }
    }
}
