package pl.quadetec.ipla.ipla5.presentation.registration.transboundary.tv

import android.view.View

/**
 * OK on the TV portability screen: leaves it the way the back key does (result OK).
 */
class OkClickListener(private val activity: TvRegistrationTransboundaryActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
