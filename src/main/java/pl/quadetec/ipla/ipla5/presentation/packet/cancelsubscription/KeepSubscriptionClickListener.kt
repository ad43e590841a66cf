/*
 * Handles a view click by passing false to the owning activity's setLoading; the clicked view is
 * ignored.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.view.View

internal class KeepSubscriptionClickListener(private val activity: CancelSubscriptionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.setLoading(false)
    }
}
