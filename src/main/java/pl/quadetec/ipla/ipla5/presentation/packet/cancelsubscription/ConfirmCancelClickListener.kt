package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.view.View

/**
 * Callback for the button that performs subscription cancellation.
 */
internal class ConfirmCancelClickListener(private val activity: CancelSubscriptionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Unlike the start and keep buttons, this goes through the view model instead of
        // setLoading.
        activity.cancelSubscriptionViewModel.cancelSubscription()
    }
}
