/*
 * Click handler that asks the activity's view model to load the data again.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.view.View

internal class RetryClickListener(val activity: MyPurchaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.myPurchaseViewModel.loadData()
    }
}
