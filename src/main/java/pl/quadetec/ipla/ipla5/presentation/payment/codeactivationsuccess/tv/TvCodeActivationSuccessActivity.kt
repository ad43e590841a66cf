/*
 * Hosts the TV form of the code activation success screen. TvCodeActivationSuccessFragment
 * supplies the content, while this activity keeps the result and navigation logic. launch stores
 * the products in the companion and puts the code, return flag and source view id into the intent,
 * and okPressed and checkPressed read them back. Unlike the mobile screen, OK only sets RESULT_OK
 * when the flag is set and then finishes, with no other screen opened.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.BindView
import java.util.ArrayList
import pl.prinodex.appevents.AppEvents
import pl.prinodex.appevents.models.AppEventFactory
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv.TvCodeAccessInfoActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity
import shared.core.app.feature.payment.codeactivation.tv.fragment.TvCodeActivationSuccessFragment
import app.data.model.Product

class TvCodeActivationSuccessActivity : BaseActivity() {

    /**
     * Filled by ButterKnife from the layout id and null until that binding runs.
     */
    @BindView(R.id.tv_code_activation_success_loading_wheel)
    @JvmField
    var loadingWheel: LoadingWheel? = null

    @BindView(R.id.tv_code_activation_success_fragment_container)
    @JvmField
    var layoutContainer: View? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_code_activation_success)

        // A new fragment instance is passed on every onCreate, recreations included.
        replaceFragment(TvCodeActivationSuccessFragment(), R.id.tv_code_activation_success_fragment_container)

        val sourceViewId = intent.getIntExtra("appeventsSourceViewId", -1)
        // Skipped on recreation, so a rotation does not report the navigation again.
        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, sourceViewId))
        }
    }

    /**
     * With the flag missing or false, no result is set before finishing.
     */
    fun okPressed() {
        if (intent.getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(RESULT_OK)
        }

        finishWithResult(true)
    }

    fun checkPressed() {
        // The products are read from the companion field that the latest launch call wrote, so
        // they are shared across instances.
        val code = intent.getStringExtra(CODE_KEY)
        // The same request code is handled in onActivityResult
        TvCodeAccessInfoActivity.launchWithProducts(this, null, code, products, true, RESULT_OK, 1003)
    }

    override fun onBackPressed() {
        // Back gives the caller the same RESULT_OK as okPressed when the flag is set.
        if (intent.getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(RESULT_OK)
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reports the return from the access info screen regardless of its resultCode.
        if (requestCode == 1003) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, -1, true))
        }

    }

    companion object {
        const val CODE_KEY = "CODE_KEY"
        const val RETURN_TO_PREVIOUS_ACTIVITY_KEY = "RETURN_TO_PREVIOUS_ACTIVITY_KEY"
        const val REQUEST_CODE_CHECK_OFFER = 103

        /**
         * Starts empty and is replaced by each launch call.
         */
        private var products: ArrayList<Product> = arrayListOf()

        /*
        Starts the screen for a result.

        @param returnToPreviousActivityKeyValue when true - the screen sets RESULT_OK when closed
         */

        @JvmStatic
        fun launch(activity: Activity, code: String, products: ArrayList<Product>, returnToPreviousActivityKeyValue: Boolean, sourceViewId: Int, activityRequestCode: Int) {
            // Must be set before the activity starts, since checkPressed reads it later.
            this.products = products
            val intent = Intent(activity, TvCodeActivationSuccessActivity::class.java)
            intent.putExtra("appeventsSourceViewId", sourceViewId)
            intent.putExtra(CODE_KEY, code)
            intent.putExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, returnToPreviousActivityKeyValue)
            activity.startActivityForResult(intent, activityRequestCode)
        }
    }
}
