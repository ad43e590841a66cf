/*
 * LiveData observer that opens the live screen for each emitted product; a null emission throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import app.data.model.Product

internal class LivePurchaseObserver(val activity: MyPurchaseActivity) : Observer<Product> {
    override fun onChanged(product: Product?) {
        activity.navigateToLiveActivity(product!!)
    }
}
