/*
 * Shows the TV screen that confirms a registration step and returns a result to the caller.
 * start() launches the screen for a result and passes the caller's source view id as an extra.
 * onCreate inflates the layout, gets the confirmation view model, starts it in the one-more-step
 * state with that id, and wires the OK button. The OK button and the back key both report
 * RESULT_OK before the screen closes.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.confirmation.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import javax.inject.Inject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.RegistrationConfirmationViewModel
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.RegistrationConfirmationViewModel.ActivityState
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class TvRegistrationConfirmationActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 4000

        @JvmStatic fun start(activity: Activity, sourceViewId: Int) {
            val intent = Intent(activity, TvRegistrationConfirmationActivity::class.java)
            // The key must match the one read in initViewModel; if the extra is missing, -1 is
            // read.
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Must be set before onCreate reaches initViewModel; reading an unset lateinit throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var registrationConfirmationViewModel: RegistrationConfirmationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tv_registration_confirmation)

        initViewModel()
        setClickListeners()
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives RESULT_OK
        // with REQUEST_CODE.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun initViewModel() {
        registrationConfirmationViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegistrationConfirmationViewModel::class.java)
        registrationConfirmationViewModel.init(ActivityState.ONE_MORE_STEP_INFORMATION, intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1))
    }

    private fun setClickListeners() {
        // The button goes through onBackPressed so it returns the same RESULT_OK as the back key.
        findViewById<Button>(R.id.tv_registration_confirmation_ok_button).setOnClickListener { onBackPressed() }
    }

}
