/*
 * Shows the details of one packet and lets the user act on it: buy it, activate a code, open the
 * connect info screen, cancel a subscription or log in. onCreate builds the title bar, gets the
 * view model, wires the listeners and then observes the view model's LiveData, in that order. Each
 * observer hands values back to the private show, state and navigate methods here. Screens started
 * for result with request code 1001 cause a reload when they return RESULT_OK, and that result is
 * passed on to whoever started this screen.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.details.mobile

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject


import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaNavigator
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Layouts.SectionLayouts
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaSectionFragments.MediaSectionList
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Params.MediaSectionParams
import pl.quadetec.ipla.GUI.Helpers.Dialogs.LoginDialogHelper
import pl.quadetec.ipla.GUI.Helpers.Fragments.FragmentHelper
import pl.quadetec.ipla.GUI.Messages.Helpers.MessageHelper
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.PackSectionContentLoader
import pl.quadetec.ipla.Media.Filter
import pl.quadetec.ipla.Media.NavigationObject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.Utils.SortOrder
import pl.quadetec.ipla.ipla5.common.image.PartnerLogoLoader
import pl.quadetec.ipla.ipla5.presentation.model.PacketAccessActionType
import pl.quadetec.ipla.ipla5.presentation.model.PacketDetails
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity
import pl.quadetec.ipla.ipla5.presentation.packet.details.PacketDetailsViewModel
import pl.quadetec.ipla.ipla5.presentation.packet.details.PacketDetailsViewModel.ScreenState
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class PacketDetailsActivity : BaseActivity() {

    /**
     * Injected before onCreate uses it in initViewModel; it builds PacketDetailsViewModel with its
     * dependencies.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in initViewModel; setListeners and observeLiveData run after it, so the lateinit is
     * set by the time they use it.
     */
    private lateinit var packetDetailsViewModel: PacketDetailsViewModel
    private lateinit var titleBarFragment: SimpleTitleBarFragment
    /**
     * Null until the first details arrive; it is replaced on every showPacketDetails so that a
     * reload does not keep the old list.
     */
    private var packetContentSectionList: MediaSectionList? = null

    /**
     * The order matters: showPacketDetails calls titleBarFragment.setTitle, and the observers read
     * packetDetailsViewModel, so both must exist before observeLiveData subscribes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_packet_details)
        setupTitleBar()
        initViewModel()
        setListeners()
        observeLiveData()
    }

    private fun setupTitleBar() {
        // Guards against adding a second title bar fragment if this instance already holds one.
        if (!::titleBarFragment.isInitialized) {
            titleBarFragment = SimpleTitleBarFragment()
            FragmentHelper.addFragment(this, "PACKET_DETAILS_TITLE_BAR_TAG", R.id.packet_details_title_bar, titleBarFragment)
        }
    }

    private fun initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes. The packet id and source view are pushed into it before the first load, and
        // reload = false marks this as the initial fetch.
        packetDetailsViewModel = ViewModelProviders.of(this, viewModelFactory).get(PacketDetailsViewModel::class.java).apply {
            // Falls back to -1 when the caller gave no source view id.
            setSourceViewId(intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1))
            updatePacketId(intent.getStringExtra(packetDetailsIdKey))
            loadPacketData(reload = false)
        }
    }

    private fun setListeners() {
        // Each listener gets this activity and calls back into it; the classes are named as they
        // stand.
        findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).setOnRefreshListener(SwipeRefreshListener(this))
        findViewById<android.widget.Button>(R.id.packet_details_action_button).setOnClickListener(ActionButtonListener(this))
        findViewById<android.view.View>(R.id.packet_details_try_again_button).setOnClickListener(TryAgainListener(this))
        findViewById<android.widget.CompoundButton>(R.id.packet_description_expand_button).setOnCheckedChangeListener(Product(this))
    }

    private fun observeLiveData() {
        with(packetDetailsViewModel) {
            // Every LiveData is bound to this activity's lifecycle, so updates only reach it while
            // it is active and stop when it is destroyed.
            screenState.observe(this@PacketDetailsActivity, ScreenStateObserver(this@PacketDetailsActivity))
            packetDetails.observe(this@PacketDetailsActivity, PacketDetailsObserver(this@PacketDetailsActivity))
            errorMessage.observe(this@PacketDetailsActivity, ErrorMessageObserver(this@PacketDetailsActivity))
            navigateToAccessOption.observe(this@PacketDetailsActivity, AccessOptionObserver(this@PacketDetailsActivity))
            navigateToCodeActivation.observe(this@PacketDetailsActivity, LoginNavigation(this@PacketDetailsActivity))
            navigateToConnectPlus.observe(this@PacketDetailsActivity, CodeAccessInfoViewModel(this@PacketDetailsActivity))
            navigateToCancelSubscription.observe(this@PacketDetailsActivity, ErrorDialogHelper(this@PacketDetailsActivity))
            navigateToLogIn.observe(this@PacketDetailsActivity, LogInObserver(this@PacketDetailsActivity))
        }
    }

    /**
     * Runs on every packetDetails emission, including after pull-to-refresh and after a reload
     * triggered by onActivityResult, so it resets the refresh spinner first.
     */
    private fun showPacketDetails(packetContent: PacketDetails) {
        findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).isRefreshing = false
        findViewById<android.widget.TextView>(R.id.packet_details_title_text_view).text = packetContent.title
        titleBarFragment.setTitle(packetContent.title)
        findViewById<android.widget.TextView>(R.id.packet_details_access_description).text = packetContent.accessDescription
        findViewById<pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView>(R.id.packet_details_available_platforms).setPlatformsData(packetContent.platformsData)
        setPacketDescription(packetContent.description)
        // post delays the runnable until the image view has been laid out, so it runs with the
        // view's measured size.
        findViewById<android.widget.ImageView>(R.id.packet_details_image_view).post(PartnerImageRunnable(this, packetContent))
        val partner = packetContent.partner
        if (partner == null) {
            findViewById<android.view.View>(R.id.packet_details_partner_info_layout).visibility = View.GONE
        } else {
            findViewById<android.view.View>(R.id.packet_details_partner_info_layout).visibility = View.VISIBLE
            // Only the first thumbnail source's url is used; with no thumbnail the partner layout
            // shows without a logo.
            partner.thumbnail?.let { thumbnail ->
                val url = thumbnail.sources.iterator().next().url
                PartnerLogoLoader.load(this, url, findViewById<android.widget.ImageView>(R.id.packet_details_partner_logo))
            }
        }
        // NONE hides the action button; any other type shows it with the text the model supplies.
        if (packetContent.accessActionType != PacketAccessActionType.NONE) {
            findViewById<android.widget.Button>(R.id.packet_details_action_button).visibility = View.VISIBLE
            findViewById<android.widget.Button>(R.id.packet_details_action_button).text = packetContent.actionButtonText
        } else {
            findViewById<android.widget.Button>(R.id.packet_details_action_button).visibility = View.GONE
        }
        setupPacketContent(packetContent)
    }

    private fun setupPacketContent(packetContent: PacketDetails) {
        // Three columns of span 1 each for the content grid.
        val columnSpans = intArrayOf(1, 1, 1)
        // Clears the list from an earlier load before a new one is built.
        packetContentSectionList?.clear()
        val sectionParams = MediaSectionParams.create(-1, 20, null)
        val loader = PackSectionContentLoader(packetContent.sectionId)
        val layoutFeeder = SectionLayouts.create()

        // Configures, attaches to the container and loads in one chain; items are requested 20 per
        // page.
        packetContentSectionList = MediaSectionList(this, sectionParams, loader, layoutFeeder, columnSpans, null, null).apply {
            this.setItemsPerPage(20)
            this.setListener(PurchaseCodeData(this@PacketDetailsActivity, packetContent))
            this.attachTo(findViewById<android.view.ViewGroup>(R.id.packet_details_packet_content_container))
            this.load()
            show()
        }
    }

    private fun setPacketDescription(description: String) {
        // Html.fromHtml with flags exists only from API 24 (N); older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            findViewById<android.widget.TextView>(R.id.packet_details_description_text).text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
        else
            findViewById<android.widget.TextView>(R.id.packet_details_description_text).text = Html.fromHtml(description)
        // Without LinkMovementMethod, links in the HTML would render but not respond to taps.
        findViewById<android.widget.TextView>(R.id.packet_details_description_text).movementMethod = LinkMovementMethod.getInstance();
    }

    private fun showError(errorMessage: String) {
        findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).isRefreshing = false
        findViewById<android.widget.TextView>(R.id.packet_details_error_text).text = errorMessage
    }

    /**
     * Exactly one of the refreshable content, loading and error layouts is visible per handled
     * state; any other ScreenState leaves visibility unchanged.
     */
    private fun changeScreenState(screenState: ScreenState) {
        when (screenState) {
            ScreenState.PACKET_DETAILS -> {
                findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).visibility = View.VISIBLE
                findViewById<android.view.View>(R.id.packet_details_loading_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.packet_details_error_layout).visibility = View.GONE
            }
            ScreenState.LOADING -> {
                findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.packet_details_loading_layout).visibility = View.VISIBLE
                findViewById<android.view.View>(R.id.packet_details_error_layout).visibility = View.GONE
            }
            ScreenState.ERROR -> {
                findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.packet_details_swipe_refresh_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.packet_details_loading_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.packet_details_error_layout).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }


    /**
     * Shows a login prompt instead of opening payments when the model reports the user is not
     * logged in.
     */
    private fun navigateToLogIn() {
        LoginDialogHelper.showLoginDialog(
                this,
                R.string.payments_only_for_logged_user,
                R.string.payments_login_or_register,
                41
        )
    }

    private fun navigateToAccessOptionActivity(productExtra: ProductExtra) {
        // Uses request code 1001, which onActivityResult checks to decide on a reload.
        AccessOptionActivity.start(this, productExtra, 1001, 41)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from a 1001 request reloads. This covers access option, code
        // activation and cancel subscription, which all use 1001. RESULT_OK is then forwarded to
        // the screen that started this one.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            packetDetailsViewModel.loadPacketData(reload = true)
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Also uses 1001, so a successful activation refreshes the packet.
     */
    private fun navigateToCodeActivationActivity(productExtra: ProductExtra) {
        CodeActivationActivity.start(this, productExtra, 1001, 41)
    }

    private fun navigateToPlusConnectActivity() {
        PlusConnectInfoActivity.start(this)
    }

    /**
     * With no partner, cancelling is done in-app and requires cancelSubscriptionId to be non-null,
     * since !! throws otherwise. With a partner, only the partner message is shown, and only when
     * it is non-empty.
     */
    private fun navigateToCancelSubscriptionActivity(packetContent: PacketDetails) {
        if (packetContent.partner == null) {
            CancelSubscriptionActivity.start(this, 1001, packetContent.cancelSubscriptionId!!, packetContent.title)
        } else {
            if (!packetContent.partnerMessage.isNullOrEmpty()) {
                MessageHelper.show(this, packetContent.partnerMessage)
            }
        }
    }

    override fun onNavigationBack(sortOrderId: Int) {
        // Converts the int from the callback into a SortOrder before logging the packet event.
        packetDetailsViewModel.logPacketEvent(SortOrder.fromInt(sortOrderId))
    }

    /**
     * The title joins packet and filter names, e.g. "Sport" and "Football" give "Sport: Football".
     * The navigationObject must be a Filter, or the cast throws ClassCastException.
     */
    private fun goToPacketContentActivity(navigationObject: NavigationObject, packetContent: PacketDetails) {
        val sectionId = packetContent.sectionId
        val title = packetContent.title + ": " + navigationObject.name
        MediaNavigator.openFilter(this, sectionId, navigationObject as Filter, title)
    }

    companion object {
        /**
         * Intent extra key shared by start and initViewModel, so the id written and the id read
         * stay in sync.
         */
        const val packetDetailsIdKey = "PACKET_DETAILS_ID_KEY"
        @JvmStatic
        fun start(context: Activity, packetId: String, sourceViewId: Int) {
            val intent = Intent(context, PacketDetailsActivity::class.java)
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            intent.putExtra(packetDetailsIdKey, packetId)
            context.startActivityForResult(intent, 4002)
        }
    }
}
