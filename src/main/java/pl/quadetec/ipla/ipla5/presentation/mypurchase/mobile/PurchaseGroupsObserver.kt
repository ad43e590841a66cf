/*
 * LiveData observer that passes each emitted list of purchase bundles to the activity's
 * showBundles; null throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import app.data.model.Bundle as PurchaseBundle

internal class PurchaseGroupsObserver(val activity: MyPurchaseActivity) : Observer<List<PurchaseBundle>> {
    override fun onChanged(groups: List<PurchaseBundle>?) {
        activity.showBundles(groups!!)
    }
}
