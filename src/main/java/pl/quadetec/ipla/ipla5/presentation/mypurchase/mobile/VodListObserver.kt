/*
 * LiveData observer that passes each emitted product list to the activity together with the VOD
 * section's container and recycler, which it looks up on every emission. A null list throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import app.data.model.Product
import pl.quadetec.ipla.R

internal class VodListObserver(val activity: MyPurchaseActivity) : Observer<List<Product>> {
    override fun onChanged(products: List<Product>?) {
        activity.showMediaContainer(
                products!!,
                activity.findViewById<LinearLayout>(R.id.my_purchase_vod_container),
                activity.findViewById<RecyclerView>(R.id.my_purchase_vod_recycler)
        )
    }
}
