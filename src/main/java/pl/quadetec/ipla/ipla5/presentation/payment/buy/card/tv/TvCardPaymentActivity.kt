/*
 * Opens the TV card-payment screen for one order. start puts the OrderExtra into an Intent under
 * EXTRA_ORDER_KEY and launches this activity for a result. onCreate reads that extra back and
 * shows a TvCardPaymentFragment built from it as the root guided step.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import android.support.v17.leanback.app.GuidedStepSupportFragment

import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class TvCardPaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing, so launch this activity through start.
        val extra = intent.getSerializableExtra(EXTRA_ORDER_KEY) as OrderExtra
        // Shows the payment fragment as the whole content of the activity
        GuidedStepSupportFragment.addAsRoot(this, TvCardPaymentFragment.newInstance(extra), android.R.id.content)
    }

    companion object {

        /**
         * start and onCreate must both use this key.
         */
        const val EXTRA_ORDER_KEY = "ORDER_EXTRA_KEY"

        @JvmStatic
        fun start(activity: Activity, orderExtra: OrderExtra, requestCode: Int) {
            val intent = Intent(activity, TvCardPaymentActivity::class.java)
            intent.putExtra(EXTRA_ORDER_KEY, orderExtra)
            // The caller gets the outcome in onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
