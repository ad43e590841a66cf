/*
 * Resets the activity whenever the observed event fires; the Void value is ignored.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import android.arch.lifecycle.Observer

internal class ResetObserver(private val activity: BundleSelectionActivity) : Observer<Void> {
    override fun onChanged(value: Void?) {
        activity.reset()
    }
}
