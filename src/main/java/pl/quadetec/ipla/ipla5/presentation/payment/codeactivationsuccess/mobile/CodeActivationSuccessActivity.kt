/*
 * Shows the screen after a code was activated and decides where the user goes next. launch stores
 * the product list in the companion and puts the code, the return flag and the source view id into
 * the intent. onCreate fills the offer text and reports a navigation event, and the buttons read
 * those extras back. OK either hands RESULT_OK to the caller or opens the user's purchases. The
 * check button opens the code access info screen with the stored products and reports a navigation
 * event when that screen returns.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import butterknife.OnClick
import java.util.ArrayList
import pl.prinodex.appevents.AppEvents
import pl.prinodex.appevents.models.AppEventFactory
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile.CodeAccessInfoActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity
import pl.quadetec.ipla.lgdualscreen.LgPlaceType
import app.data.model.Product
import shared.core.app.lg.LgSender

class CodeActivationSuccessActivity : BaseActivity() {

    /**
     * Html.fromHtml turns the markup in the string resource into styled text, so tags in the
     * resource show as formatting rather than raw text.
     */
    fun initViews() {
        getString(R.string.payments_code_success_check_offer).let {
            findViewById<android.widget.TextView>(R.id.code_activation_success_check_offer).text = Html.fromHtml(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_activation_success)
        initViews()

        // -1 is used when the extra is missing, for example when the screen was started without
        // launch.
        val sourceViewId = intent.getIntExtra("appeventsSourceViewId", -1)
        // Only on first creation: after a configuration change savedInstanceState is non-null, so
        // the event is not sent twice.
        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, sourceViewId))
        }
    }

    @OnClick(R.id.code_activation_success_ok)
    fun onOkClick() {

        // A missing extra counts as false and leads to the purchases branch.
        if (intent.getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(RESULT_OK)
        } else {
            // Otherwise show the user's purchases
            LgSender.sendNoResult(LgPlaceType.DEFAULT_PROFILE)
            MyPurchaseActivity.start(this, RESULT_OK)
        }

        finishWithResult(true)
    }

    @OnClick(R.id.code_activation_success_check_offer_button)
    fun onCheckClick() {
        // The products come from the companion field set by the latest launch call, not from the
        // intent.
        val code = intent.getStringExtra(CODE_KEY)
        // The same request code is handled in onActivityResult
        CodeAccessInfoActivity.launch(this, null, code, products, true, RESULT_OK, 1003)
    }

    override fun onBackPressed() {
        // Back mirrors OK's result but never opens the purchases screen; without the flag the
        // default result stays.
        if (intent.getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(RESULT_OK)
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Sent whenever the check-offer screen comes back, whatever its resultCode.
        if (requestCode == 1003) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, -1, true))
        }

    }

    companion object {
        const val CODE_KEY = "CODE_KEY"
        const val RETURN_TO_PREVIOUS_ACTIVITY_KEY = "RETURN_TO_PREVIOUS_ACTIVITY_KEY"
        const val REQUEST_CODE_CHECK_OFFER = 103

        /**
         * Static: it starts empty, each launch overwrites it, and the stored list outlives any
         * single activity instance.
         */
        private var products: ArrayList<Product> = arrayListOf()

        /*
        Starts the screen for a result.

        @param returnToPreviousActivityKeyValue options:
                when true - the screen sets RESULT_OK when closed
                when false - the OK button opens the user's purchases
         */

        @JvmStatic
        fun launch(activity: Activity, code: String, products: ArrayList<Product>, returnToPreviousActivityKeyValue: Boolean, sourceViewId: Int, activityRequestCode: Int) {
            // Stored before the activity starts so onCheckClick can read it later.
            this.products = products
            val intent = Intent(activity, CodeActivationSuccessActivity::class.java)
            intent.putExtra("appeventsSourceViewId", sourceViewId)
            intent.putExtra(CODE_KEY, code)
            intent.putExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, returnToPreviousActivityKeyValue)
            activity.startActivityForResult(intent, activityRequestCode)
        }
    }
}
