/*
 * Sets each observed String as the activity's title; a null value throws.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import android.arch.lifecycle.Observer

internal class TitleObserver(private val activity: BundleSelectionActivity) : Observer<String> {
    override fun onChanged(value: String?) {
        activity.setTitle(value!!)
    }
}
