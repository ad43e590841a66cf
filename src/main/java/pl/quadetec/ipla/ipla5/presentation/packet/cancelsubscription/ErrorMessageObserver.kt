/*
 * Shows each emitted error message as a long toast; a null emission throws at the !! assertion.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.arch.lifecycle.Observer

internal class ErrorMessageObserver(private val activity: CancelSubscriptionActivity) : Observer<String> {
    override fun onChanged(errorMessage: String?) {
        activity.showError(errorMessage!!)
    }
}
