/*
 * LiveData observer that forwards each emitted screen state to the activity's changeScreenState; a
 * null state throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer
import pl.quadetec.ipla.ipla5.presentation.mypurchase.MyPurchaseViewModel

internal class ScreenStateObserver(val activity: MyPurchaseActivity) : Observer<MyPurchaseViewModel.ScreenState> {
    override fun onChanged(state: MyPurchaseViewModel.ScreenState?) {
        activity.changeScreenState(state!!)
    }
}
