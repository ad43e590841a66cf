/*
 * Shows or hides the activity's progress indicator from each observed Boolean; null throws.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import android.arch.lifecycle.Observer

internal class ProgressVisibilityObserver(private val activity: BundleSelectionActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        activity.setProgressVisible(value!!)
    }
}
