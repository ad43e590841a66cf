/*
 * Applies each observed Boolean to the activity's button enabled state; null throws.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import android.arch.lifecycle.Observer

internal class ButtonEnabledObserver(private val activity: BundleSelectionActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        activity.setButtonEnabled(value!!)
    }
}
