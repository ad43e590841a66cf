/*
 * Handles a view click by passing true to the owning activity's setLoading; the clicked view is
 * ignored.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.view.View

internal class StartCancelClickListener(private val activity: CancelSubscriptionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setLoading(true)
    }
}
