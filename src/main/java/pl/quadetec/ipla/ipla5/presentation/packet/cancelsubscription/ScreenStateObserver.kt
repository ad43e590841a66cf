/*
 * Passes each emitted screen state to the activity to switch its visible layout; a null state
 * throws at !!.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.arch.lifecycle.Observer

internal class ScreenStateObserver(private val activity: CancelSubscriptionActivity) : Observer<CancelSubscriptionViewModel.ScreenState> {
    override fun onChanged(screenState: CancelSubscriptionViewModel.ScreenState?) {
        activity.setScreenState(screenState!!)
    }
}
