/*
 * LiveData observer that opens the packet screen for each emitted product; a null emission throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import app.data.model.Product

internal class PurchaseItemObserver(val activity: MyPurchaseActivity) : Observer<Product> {
    override fun onChanged(item: Product?) {
        activity.navigateToPacketActivity(item!!)
    }
}
