/*
 * LiveData observer that opens bundle selection for each emitted purchase bundle; a null emission
 * throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import app.data.model.Bundle as PurchaseBundle

internal class PurchaseGroupObserver(val activity: MyPurchaseActivity) : Observer<PurchaseBundle> {
    override fun onChanged(group: PurchaseBundle?) {
        activity.navigateToBundleSelection(group!!)
    }
}
