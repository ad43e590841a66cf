/*
 * Passes each LiveData bundle change to the activity's update; a null value throws on the non-null
 * assertion.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import android.arch.lifecycle.Observer
import app.data.model.Bundle as ProductBundle

internal class BundleObserver(private val activity: BundleSelectionActivity) : Observer<ProductBundle> {
    override fun onChanged(value: ProductBundle?) {
        activity.update(value!!)
    }
}
