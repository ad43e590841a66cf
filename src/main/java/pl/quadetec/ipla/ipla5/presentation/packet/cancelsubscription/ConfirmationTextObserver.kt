/*
 * Writes each confirmation text emitted by the view model into the confirmation TextView; a null
 * value shows empty text.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.arch.lifecycle.Observer
import android.widget.TextView

import pl.quadetec.ipla.R

internal class ConfirmationTextObserver(private val activity: CancelSubscriptionActivity) : Observer<String> {
    override fun onChanged(text: String?) {
        activity.findViewById<TextView>(R.id.cancel_subscription_confirmation_text).text = text
    }
}
