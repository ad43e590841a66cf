/*
 * Asks the user to confirm cancelling a subscription, then shows progress and success, driven by a
 * view model. start passes the subscription id and product name as extras and launches the
 * activity for a result. onCreate inflates the layout, adds the title bar, loads the product into
 * the view model, subscribes three observers and wires the buttons. The observers call back into
 * setScreenState and showError, and setScreenState keeps exactly one of the confirmation, loading
 * and success containers visible.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import javax.inject.Inject

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator
import pl.quadetec.ipla.GUI.CustomViews.Toaster
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModel.ScreenState.CONFIRMATION
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModel.ScreenState.LOADING
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModel.ScreenState.SUCCESS
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class CancelSubscriptionActivity : BaseActivity() {

    companion object {
        private const val PRODUCT_SUBSCRIPTION_ID = "PRODUCT_SUBSCRIPTION_ID"
        private const val PRODUCT_NAME = "PRODUCT_NAME"

        @JvmStatic
        fun start(activity: Activity, requestCode: Int, productSubscriptionId: String, productName: String) {
            val intent = Intent(activity, CancelSubscriptionActivity::class.java)
            intent.putExtra(PRODUCT_SUBSCRIPTION_ID, productSubscriptionId)
            intent.putExtra(PRODUCT_NAME, productName)
            // The caller receives the outcome in onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Must be filled by injection before onCreate calls initViewModel, or the lateinit read
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal lateinit var cancelSubscriptionViewModel: CancelSubscriptionViewModel
    private lateinit var titleBarFragment: SimpleTitleBarFragment

    private fun initViewModel() {
        // ViewModelProviders returns the same ViewModel across configuration changes, so after a
        // rotation loadProduct runs again on the retained instance.
        cancelSubscriptionViewModel = ViewModelProviders.of(this, viewModelFactory).get(CancelSubscriptionViewModel::class.java)
        // getStringExtra gives null when the activity was started without these extras.
        val productName = intent.getStringExtra(PRODUCT_NAME)
        val productSubscriptionId = intent.getStringExtra(PRODUCT_SUBSCRIPTION_ID)
        cancelSubscriptionViewModel.loadProduct(productName, productSubscriptionId)
    }

    private fun observeLiveData() {
        // Observers are tied to this activity's lifecycle, so LiveData stops delivering after
        // destroy and replays the latest value when the activity becomes active again.
        cancelSubscriptionViewModel.confirmationText.observe(this, ConfirmationTextObserver(this))
        cancelSubscriptionViewModel.screenState.observe(this, ScreenStateObserver(this))
        cancelSubscriptionViewModel.errorMessage.observe(this, ErrorMessageObserver(this))
    }

    private fun setClickListeners() {
        findViewById<Button>(R.id.cancel_subscription_confirmation_no_button).setOnClickListener(KeepSubscriptionClickListener(this))
        findViewById<Button>(R.id.cancel_subscription_confirmation_yes_button).setOnClickListener(ConfirmCancelClickListener(this))
        findViewById<Button>(R.id.cancel_subscription_success_button).setOnClickListener(StartCancelClickListener(this))
    }

    private fun setTitleBar() {
        // The guard skips adding a second title bar if setTitleBar is called again on the same
        // instance.
        if (!::titleBarFragment.isInitialized) {
            titleBarFragment = SimpleTitleBarFragment()
            FragmentNavigator.addFragment(this, "CANCEL_SUBSCRIPTION_TITLE_BAR_TAG", R.id.cancel_subscription_title_bar, titleBarFragment)
            // The title is the product name extra, the same value that is passed to loadProduct.
            titleBarFragment.setTitle(intent.getStringExtra(PRODUCT_NAME))
        }
    }

    internal fun showError(error: String) = Toaster.showLong(error, this)

    internal fun setLoading(cancelled: Boolean) = finishWithResult(cancelled)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the layout must exist before the title bar container and the buttons are
        // looked up, and the view model must exist before observers are attached.
        setContentView(R.layout.activity_cancel_subscription)
        setTitleBar()
        initViewModel()
        observeLiveData()
        setClickListeners()
    }

    /**
     * Because this when is an expression over the enum, it must cover every state, so a new
     * ScreenState fails compilation until it gets a branch; for example, LOADING hides the
     * confirmation and success containers and shows only the loading layout.
     */
    internal fun setScreenState(state: CancelSubscriptionViewModel.ScreenState) = when (state) {
        CONFIRMATION -> {
            findViewById<RelativeLayout>(R.id.cancel_subscription_confirmation_container).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.cancel_subscription_loading_layout).visibility = GONE
            findViewById<LinearLayout>(R.id.cancel_subscription_success_layout).visibility = GONE
        }
        LOADING -> {
            findViewById<RelativeLayout>(R.id.cancel_subscription_confirmation_container).visibility = GONE
            findViewById<LinearLayout>(R.id.cancel_subscription_loading_layout).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.cancel_subscription_success_layout).visibility = GONE
        }
        SUCCESS -> {
            findViewById<RelativeLayout>(R.id.cancel_subscription_confirmation_container).visibility = GONE
            findViewById<LinearLayout>(R.id.cancel_subscription_loading_layout).visibility = GONE
            findViewById<LinearLayout>(R.id.cancel_subscription_success_layout).visibility = VISIBLE
        }
    }
}
