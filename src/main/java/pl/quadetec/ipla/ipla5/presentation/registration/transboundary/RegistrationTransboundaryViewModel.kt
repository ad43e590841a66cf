package pl.quadetec.ipla.ipla5.presentation.registration.transboundary

import app.core.events.AppEventReporter
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel

/**
 * View model of the registration step that tells about watching abroad (portability).
 */
class RegistrationTransboundaryViewModel @Inject constructor(
        private val appEvents: AppEventReporter) : BaseViewModel() {

    /** Set on the first setSourceViewId; marks that the screen's visit was reported. */
    var initObject: Any? = null

    /** The view the user came from, as reported with the visit. */
    var fromViewId: Int = -1

    fun setSourceViewId(sourceViewId: Int) {
        if (initObject == null) {
            initObject = Any()
            fromViewId = sourceViewId
            appEvents.sendNavigationEvent(-1, sourceViewId)
        }
    }
}
