/*
 * LiveData observer that shows each emitted string as an error; null throws.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.arch.lifecycle.Observer

internal class MessageObserver(val activity: MyPurchaseActivity) : Observer<String> {
    override fun onChanged(string: String?) {
        activity.showError(string!!)
    }
}
