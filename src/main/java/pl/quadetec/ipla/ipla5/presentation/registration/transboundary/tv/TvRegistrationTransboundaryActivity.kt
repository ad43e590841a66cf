/*
 * Shows the TV screen for the transboundary registration step. start launches it for a result and
 * passes the calling view's id. onCreate inflates the layout, gets the view model through the
 * injected factory, hands it that id and then wires the OK button. Leaving with back always
 * reports RESULT_OK to the caller.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.transboundary.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import javax.inject.Inject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.RegistrationTransboundaryViewModel
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class TvRegistrationTransboundaryActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var registrationTransboundaryViewModel: RegistrationTransboundaryViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_registration_transboundary)
        initViewModel()
        setClickListeners()
    }

    private fun initViewModel() {
        registrationTransboundaryViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(RegistrationTransboundaryViewModel::class.java)
        // The key must match the one written in start; when the extra is absent the id falls back
        // to -1.
        registrationTransboundaryViewModel.setSourceViewId(intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1))
    }

    private fun setClickListeners() {
        findViewById<Button>(R.id.tv_registration_transboundary_ok_button).setOnClickListener(OkClickListener(this))
    }

    override fun onBackPressed() {
        // Back is reported as RESULT_OK rather than cancelled, and only then does the default
        // handling finish the screen.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    companion object {

        /**
         * Passed to startActivityForResult, so the caller's onActivityResult can recognise results
         * that come from this screen.
         */
        const val REQUEST_CODE: Int = 7000

        @JvmStatic
        fun start(activity: Activity, sourceViewId: Int) {
            val intent = Intent(activity, TvRegistrationTransboundaryActivity::class.java)
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
