/*
 * Shows the signed-in user's purchased products and bundles as a screen driven by
 * MyPurchaseViewModel. onCreate sets the layout, obtains the view model and passes it the source
 * view id from the launching intent, adds the title bar, subscribes observer objects to the view
 * model's LiveData and wires the retry button. Each observer is built with this activity, and the
 * internal members are reachable from those observer classes. Adapter click callbacks go to the
 * view model, which answers with navigation events. A successful return from bundle selection
 * makes the view model load its data again.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile

import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.data.model.Bundle
import app.data.model.Product
import app.util.ui.columnCount
import app.session.StatusCodeMapper
import javax.inject.Inject
import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewBaseActivity
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewLauncher
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewLauncher
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator
import pl.quadetec.ipla.GUI.CustomViews.Toaster
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoActivity
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity
import pl.quadetec.ipla.ipla5.presentation.mypurchase.MyPurchaseViewModel
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles.BundleAdapter
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles.BundleClickListener
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter.PossessionAdapter
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter.PossessionClickListener
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class MyPurchaseActivity : BaseActivity(), PossessionClickListener, BundleClickListener {

    /**
     * Set only in initViewModel. Any click, result or observer callback that reads it before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var myPurchaseViewModel: MyPurchaseViewModel

    /**
     * Kept so that setTitleBar adds the fragment only once for this activity instance.
     */
    private var titleBarFragment: SimpleTitleBarFragment? = null

    /**
     * Must be filled before onCreate calls initViewModel, or reading this lateinit throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun initViewModel() {
        // Falls back to -1 when the intent lacks the extra, for example when the activity is
        // started without going through start.
        val wantedSourceView = intent.getIntExtra("SOURCE_VIEW_ID_KEY", -1)
        // ViewModelProviders keeps one instance per activity across configuration changes, so init
        // runs again on the retained view model after each recreation.
        myPurchaseViewModel = ViewModelProviders.of(this, viewModelFactory).get(MyPurchaseViewModel::class.java)
        myPurchaseViewModel.init(wantedSourceView)
    }

    /**
     * This activity is the lifecycle owner for each LiveData, so updates reach the observers only
     * while it is at least started, and the observers are removed when it is destroyed.
     */
    private fun observeLiveData() {
        with(myPurchaseViewModel) {
            screenState.observe(this@MyPurchaseActivity, ScreenStateObserver(this@MyPurchaseActivity))
            navigateToLive.observe(this@MyPurchaseActivity, LivePurchaseObserver(this@MyPurchaseActivity))
            navigateToVod.observe(this@MyPurchaseActivity, VodPurchaseObserver(this@MyPurchaseActivity))
            navigateToPacket.observe(this@MyPurchaseActivity, PurchaseItemObserver(this@MyPurchaseActivity))
            navigateToChannel.observe(this@MyPurchaseActivity, ChannelPurchaseObserver(this@MyPurchaseActivity))
            navigateToBundleSelection.observe(this@MyPurchaseActivity, PurchaseGroupObserver(this@MyPurchaseActivity))
            livePossessions.observe(this@MyPurchaseActivity, LiveListObserver(this@MyPurchaseActivity))
            packetPossessions.observe(this@MyPurchaseActivity, PacketListObserver(this@MyPurchaseActivity))
            vodPossessions.observe(this@MyPurchaseActivity, VodListObserver(this@MyPurchaseActivity))
            bundlePossessions.observe(this@MyPurchaseActivity, PurchaseGroupsObserver(this@MyPurchaseActivity))
            error.observe(this@MyPurchaseActivity, MessageObserver(this@MyPurchaseActivity))
        }
    }

    private fun setClickListeners() {
        findViewById<android.view.View>(R.id.my_purchase_try_again_button).setOnClickListener(RetryClickListener(this@MyPurchaseActivity))
    }

    private fun setTitleBar() {
        // The check lasts only for this instance. A recreated activity starts with null and
        // replaces whatever fragment is already in the title bar container under the same tag.
        if (titleBarFragment == null) {
            titleBarFragment = SimpleTitleBarFragment().also {
                FragmentNavigator.replaceFragment(this, "MY_PURCHASE_TITLE_BAR_TAG", R.id.my_purchase_title_bar, it)
                it.setTitle(getString(R.string.title_my_purchase))
            }
        }
    }

    internal fun navigateToPacketActivity(product: Product) {
        // All four product launchers receive the same value, 82.
        PacketInfoActivity.start(this@MyPurchaseActivity, product.id, product.name, 82)
    }

    internal fun navigateToLiveActivity(product: Product) {
        LiveOverviewLauncher.launch(product.id, this@MyPurchaseActivity, 82)
    }

    internal fun navigateToVodActivity(product: Product) {
        VodOverviewLauncher.launch(product.id, this@MyPurchaseActivity, 82)
    }

    internal fun navigateToChannelActivity(product: Product) {
        ChannelOverviewBaseActivity.launch(product.id, this@MyPurchaseActivity, 82)
    }


    internal fun navigateToBundleSelection(bundle: Bundle) {
        // REQUEST_CODE_BUNDLE lets onActivityResult recognise the return from this screen and
        // reload the data.
        BundleSelectionActivity.start(this@MyPurchaseActivity, bundle.id, REQUEST_CODE_BUNDLE)
    }

    /**
     * Each call builds a fresh BundleAdapter and attaches it to the recycler, so any earlier
     * bundle list is discarded rather than merged.
     */
    internal fun showBundles(bundles: List<Bundle>) {
        findViewById<android.support.v7.widget.RecyclerView>(R.id.my_purchase_bundle_recycler).visibility = View.VISIBLE
        findViewById<android.support.v7.widget.RecyclerView>(R.id.my_purchase_bundle_recycler).isNestedScrollingEnabled = false
        val bundleAdapter = BundleAdapter(this@MyPurchaseActivity)
        findViewById<android.support.v7.widget.RecyclerView>(R.id.my_purchase_bundle_recycler).adapter = bundleAdapter
        bundleAdapter.bundles = bundles
    }

    internal fun showError(error: String) {
        Toaster.showLong(error, this@MyPurchaseActivity)
    }

    /**
     * Reveals the given section and fills its grid. The column count comes from the item width
     * dimension, and nested scrolling is turned off so the grid moves with the outer scroll
     * container.
     */
    internal fun showMediaContainer(possessions: List<Product>, container: ViewGroup, recycler: RecyclerView) {
        container.visibility = View.VISIBLE
        val adapter = PossessionAdapter(this)
        recycler.adapter = adapter
        recycler.layoutManager = GridLayoutManager(this, columnCount(R.dimen.my_purchase_item_width, this))
        recycler.isNestedScrollingEnabled = false
        adapter.possessions = possessions
    }

    /**
     * Exactly one of the four layouts is visible in each state. For example, LOADING shows only
     * the loading wheel, and ERROR shows only the try-again layout that holds the retry button.
     */
    internal fun changeScreenState(screenState: MyPurchaseViewModel.ScreenState) {
        when (screenState) {
            MyPurchaseViewModel.ScreenState.DONE -> {
                findViewById<android.view.View>(R.id.my_purchase_container).visibility = View.VISIBLE
                findViewById<android.view.View>(R.id.my_purchase_empty_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_loading_wheel_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_try_again_layout).visibility = View.GONE
            }
            MyPurchaseViewModel.ScreenState.LOADING -> {
                findViewById<android.view.View>(R.id.my_purchase_container).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_empty_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_loading_wheel_layout).visibility = View.VISIBLE
                findViewById<android.view.View>(R.id.my_purchase_try_again_layout).visibility = View.GONE
            }
            MyPurchaseViewModel.ScreenState.EMPTY -> {
                findViewById<android.view.View>(R.id.my_purchase_container).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_empty_layout).visibility = View.VISIBLE
                findViewById<android.view.View>(R.id.my_purchase_loading_wheel_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_try_again_layout).visibility = View.GONE
            }
            MyPurchaseViewModel.ScreenState.ERROR -> {
                findViewById<android.view.View>(R.id.my_purchase_container).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_empty_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_loading_wheel_layout).visibility = View.GONE
                findViewById<android.view.View>(R.id.my_purchase_try_again_layout).visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, sourceViewId: Int) {
            val intent = Intent(activity, MyPurchaseActivity::class.java)
            intent.putExtra("SOURCE_VIEW_ID_KEY", sourceViewId)
            activity.startActivity(intent)
        }

        private const val REQUEST_CODE_BUNDLE = 101
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed bundle selection leaves the current data as it is. Only RESULT_OK
        // together with REQUEST_CODE_BUNDLE triggers loadData.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_BUNDLE -> {
                    myPurchaseViewModel.loadData()
                }
            }
        }
    }

    /**
     * Takes the same path as onPossessionClick, so products from bundles and possessions share the
     * view model's navigation logic.
     */
    override fun onProductClick(product: Product) {
        myPurchaseViewModel.productClick(product)
    }

    override fun onResignClick(bundle: Bundle) {
        val title = getString(R.string.my_purchase_resign_text)
        // The !! assertion throws NullPointerException when the bundle has no resign info.
        val content = bundle.resignInfo!!
        InfoActivity.start(this@MyPurchaseActivity, title, content)
    }

    override fun onRulesClick(bundle: Bundle) {
        // Also throws NullPointerException if rulesUrl is null. Otherwise the parsed address is
        // handed to whatever app handles ACTION_VIEW.
        val address = bundle.rulesUrl!!
        val uriAddress = Uri.parse(address)
        startActivity(Intent(Intent.ACTION_VIEW, uriAddress))
    }

    override fun onChangeClick(bundle: Bundle) {
        myPurchaseViewModel.bundleChangeClick(bundle)
    }

    override fun onRequestResult(requestCode: Int) {
        // The raw request code is converted through StatusCodeMapper.mapPlayerError before the
        // view model receives it.
        myPurchaseViewModel.navigationBack(StatusCodeMapper.mapPlayerError(requestCode))
    }

    override fun onPossessionClick(possession: Product) {
        myPurchaseViewModel.productClick(possession)
    }

    /**
     * The order matters. initViewModel must come before observeLiveData, which reads
     * myPurchaseViewModel. setContentView must precede setTitleBar and setClickListeners, because
     * both look up views in the layout.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_purchase)
        initViewModel()
        setTitleBar()
        observeLiveData()
        setClickListeners()
    }

}
