/*
 * Hosts the Android TV home screen: a headers column, a rows area, a search orb, a logo, and
 * loading, retry, empty and pagination indicators. onCreate either hands a recommendation launch
 * straight to a player, or builds the layout through setupContentView. That method binds views,
 * wires focus and search listeners, attaches the headers and first rows fragment, posts the
 * pending deep link and runs the login and privacy popups. Focus changes drive toggleDrawer, which
 * slides both columns and shows or hides the chrome. EventBus events mark row fragments for
 * refresh or open maintenance mode.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v17.leanback.widget.SearchOrbView;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.Deeplink.DeepLink;
import pl.quadetec.ipla.Common.Deeplink.DeepLinkUriHolder;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceModeActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header.CustomFrameLayout;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header.HomeScreenHeadersFragment;
import pl.quadetec.ipla.GUI.AndroidTV.Recommendations.RecommendationLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.Search.TvSearchActivity;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Common.PopupQueue;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.models.MaintenanceState;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.Network.ConnectivityListener;

public class TvHomeScreenActivity extends BaseActivity implements ConnectivityListener {

	/**
	 * Shares the instance lock with toggleDrawer, so a read cannot run while a toggle holds it.
	 */
	public synchronized boolean isDrawerOpen() {
		return drawerOpen;
	}

	/**
	 * Drawer state read by the back, key and focus handling. toggleDrawer only compares against it
	 * and never assigns it.
	 */
	boolean drawerOpen;

	/**
	 * Created anew in initHeaders. Until then, the paths that read its view rely on null checks or
	 * a catch.
	 */
	HomeScreenHeadersFragment headersFragment;

	/**
	 * The rows fragment currently shown. attachFragments sets it to the first entry of
	 * rowFragments, and setRowsFragment replaces it.
	 */
	HomeRowsFragment rowsFragment;

	/**
	 * When true, FocusHandler refuses descendant focus requests and ignores child focus changes,
	 * so the drawer does not toggle.
	 */
	boolean focusBlocked;
	
	private ImageView tvLogo;
	private LinearLayout emptyLayout;
	SearchOrbView searchOrbView;
	private FrameLayout homeScreenContainer;
	private LoadingWheel loadingWheel;
	private LoadingWheel retryLoadingWheel;
	private LoadingWheel paginationLoadingWheel;
	LinearLayout retryLayout;

	private Button retryButton;
	
	private String pageTitle;

	/**
	 * Set in onCreate and cleared in onDestroy, giving static access to the live activity. A
	 * second onCreate overwrites it.
	 */
	public static TvHomeScreenActivity	instance	= null;
	private static final String	TAG	= "TvHomeScreenActivity";

	private static final String autoLoginFailedDialogTag = "auto_login_failed_dialog";
	private static final String rodoReminderDialogTag = "rodo_reminder_dialog";
	/**
	 * True from onCreate until the first onResume ends, so onResume sends its page view only on
	 * later resumes.
	 */
	private boolean created;
	/**
	 * Cached states compared in setSearchOrbVisible and setLogoVisible, so repeated calls with the
	 * same value start no animation.
	 */
	private boolean searchOrbVisible = true;
	private boolean logoVisible = false;

	/**
	 * Updates state (with a toast) - with an option not do display a toast.
	 *
	 * @param silent if toast should not be displayed.
	 */
	private void updateLoginState(boolean silent) {
		// A toast appears only for a logged-in user with a non-empty nick, when silent is false
		// and the app is in the foreground. A logged-out user gets the first header selected
		// instead. A silent call for a logged-in user does nothing. Any exception is printed and
		// swallowed.
		try {
			String nick = AccountManager.getInstance().getNick();
			if (AccountManager.getInstance().isLoggedIn() && nick != null && !nick.isEmpty() && !silent) {
				String message = String.format("%s %s", getString(R.string.logged_as), nick);

				if (IplaProcess.isAppInForeground())
					Toast.makeText(TvHomeScreenActivity.this, message, Toast.LENGTH_LONG).show();
			} else if (!AccountManager.getInstance().isLoggedIn() && headersFragment != null) {
				headersFragment.setSelectedPosition(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets headers and the first row in the setContentView.
	 */
	private void attachFragments() {
		// Needs at least one entry in rowFragments, which createRowFragments provides. Both
		// fragments are placed in one faded transaction. An IllegalStateException from commit, for
		// example after state was saved, is dropped and nothing is attached.
		try {
			rowsFragment = rowFragments.get(0);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
			transaction.replace(R.id.header_container, headersFragment, "CustomHeadersFragment")
					.replace(R.id.home_screen_fragment_container, rowsFragment, "CustomRowsFragment");
			transaction.commit();
		} catch (IllegalStateException ders) {
		}
	}

	/**
	 * Sends view hits.
	 */
	private void trackHeaderView() {
		try {
			// Tracks only while the drawer is open. The page view is sent even when the selected
			// title is null, but the hit needs a title.
			if (!isDrawerOpen() || headersFragment == null)
				return;

			final String headerSelectedTitle = headersFragment.getSelectedTitle();
			IplaProcess.getInstance().sendPageView();
			if (headerSelectedTitle != null)
				GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", headerSelectedTitle);
		} catch (Exception ignore) {

		}
	}

	/**
	 * A recommendation launch skips setupContentView entirely, so no views, fragments or listeners
	 * are created in that case.
	 */
	private void openInitialContent(){
		if (isLaunchPlayerFromReco()) {
			launchPlayerFromRecommendation();
			return;
		}
		setupContentView();
	}

	private void launchPlayerFromRecommendation(){
		// Extras are not null-checked here because isLaunchPlayerFromReco already required them
		// before this runs.
		String ipmId = getIntent().getExtras().getString("keyMediaId");
		int cpId = getIntent().getExtras().getInt("keyMediaCpId");
		MEDIA_TYPE mediaType = (MEDIA_TYPE)getIntent().getExtras().get("keyMediaType");
		String categoryTitle = getIntent().getExtras().getString("categoryTitle");
		String prismCategoryPath = getIntent().getExtras().getString("prismCategoryPath");
		String prismTitleName = getIntent().getExtras().getString("prismTitle");
		String recommendationSource = getIntent().getExtras().getString("recommendationSource");
		getIntent().getExtras().getInt("algo");
		getIntent().getExtras().getInt("ss");
		sendRecommendationEvent(prismTitleName, prismCategoryPath, recommendationSource);
		RecommendationLauncher recommendationLauncher = new RecommendationLauncher(ipmId, cpId, mediaType, this);

		// The category title reaches the launcher only when cpId equals 7.
		if (cpId == 7) {
			recommendationLauncher.setCategoryTitle(categoryTitle);
		}

		recommendationLauncher.launch();
	}

	/**
	 * Shows startup checks: auto login failed and rodo popup.
	 */
	private void runStartupChecks() {

		// The privacy popup is tried only when the auto-login dialog was not shown, so at most one
		// of the two opens here. PopupQueue.showPopup runs in both cases.
		if (!showAutoLoginFailedIfNeeded()) {
			showRodoPopupIfNeeded(this);
		}
		//Start the popup queue processor
		PopupQueue.showPopup(this);
	}

	/**
	 * @return true if the auto login has failed
	 */
	private boolean isAutoLoginFailed(){
		// A missing intent or missing extras count as no failure, and the flag itself defaults to
		// false.
		if (getIntent() == null || getIntent().getExtras() == null) {
			return false;
		}

		return getIntent().getExtras().getBoolean("autoLoginFailed", false);
	}

	/**
	 * Init the headers.
	 */
	private void initHeaders() {
		// Each call makes a new headers fragment and a new list of four row fragments, then
		// attaches them. attachFragments depends on createRowFragments having run first.
		headersFragment = new HomeScreenHeadersFragment();
		createRowFragments();
		attachFragments();
	}

	private boolean hasDeeplinkData() {
		// True when the launching intent carries a data URI.
		return getIntent() != null && getIntent().getData() != null;
	}

	private boolean isLaunchPlayerFromReco() {
		return getIntent() != null && getIntent().getExtras() != null &&
				getIntent().getExtras().getBoolean("launchPlayerFromTvReco", false);
	}

	/**
	 * @return true if any list is scrolling at this moment
	 */
	final boolean isAnyListScrolling() {
		// A scroll state other than 0 on either the headers grid or the rows grid counts as
		// scrolling. A null fragment or grid throws, and the catch turns that into false.
		try {
			if (getFragmentGrid(headersFragment).getScrollState() != 0) {
				return true;
			}
			if (getFragmentGrid(rowsFragment).getScrollState() != 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void refreshRowFragments() {
		// Uses the list held by the headers fragment, not rowFragments. Every non-null entry is
		// marked for refresh; with no headers fragment the list is null and nothing happens.
		List<HomeRowsFragment> fragments = getHeaderRowFragments();

		if (fragments != null) {

			for (int i = 0; i < fragments.size(); i++) {

				if (fragments.get(i) != null) {
					fragments.get(i).setNeedsRefresh();
				}
			}
		}
	}

	/**
	 * Built by createRowFragments and read by attachFragments. getRowFragments also builds it
	 * lazily if it is still null.
	 */
	private List<HomeRowsFragment> rowFragments;
	private CustomFrameLayout customFrameLayout;

	private void createRowFragments() {
		// Builds four fragments in a fixed order: home at index 0, with the configured navigation
		// page as categoryID, then live, channels and packs. Each homeScreenFragmentPosition is
		// one higher than its list index, from 1 to 4.
		rowFragments = new ArrayList<>();

		HomeRowsFragment fragment = new HomeRowsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_HOME);
		bundle.putInt("categoryID", ConfigurationManager.getInstance().getNavigationPage());
		bundle.putInt("homeScreenFragmentPosition", 1);
		fragment.setArguments(bundle);
		rowFragments.add(0, fragment);

		fragment = new HomeRowsFragment();
		bundle = new Bundle();
		bundle.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_LIVE);
		bundle.putInt("homeScreenFragmentPosition", 2);

		fragment.setArguments(bundle);
		HomeRowsFragment fragment3 = new HomeRowsFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_CHANNELS);
		bundle3.putInt("homeScreenFragmentPosition", 3);
		fragment3.setArguments(bundle3);

		HomeRowsFragment fragment4 = new HomeRowsFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_PACKS);
		bundle4.putInt("homeScreenFragmentPosition", 4);
		fragment4.setArguments(bundle4);

		// Adding at indexes 1 to 3 after index 0 keeps the list order the same as the positions.
		rowFragments.add(1, fragment);
		rowFragments.add(2, fragment3);
		rowFragments.add(3, fragment4);
	}

	private void bindViews() {

		// Requires the layout set by setContentView. The retry button is looked up inside
		// retryLayout, so that layout must exist.
		tvLogo = (ImageView) findViewById(R.id.tv_logo);
		homeScreenContainer = (FrameLayout) findViewById(R.id.home_screen_fragment_container);

		loadingWheel = (LoadingWheel) findViewById(R.id.home_screen_fragment_container_loading_wheel);
		paginationLoadingWheel = (LoadingWheel) findViewById(R.id.home_screen_fragment_container_pagination_loading_wheel);
		retryLoadingWheel = (LoadingWheel) findViewById(R.id.home_screen_fragment_container_retry_loading_wheel);
		retryLayout = (LinearLayout) findViewById(R.id.home_screen_fragment_container_retry_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.home_screen_fragment_container_empty);

		retryButton = (Button) retryLayout.findViewById(R.id.home_screen_fragment_container_retry_button);
		retryButton.setOnClickListener(new RetryClickListener(this));
	}

	/**
	 * Like refreshRowFragments, but only for fragments whose getRowsType returns 6. It runs on
	 * UserMediaChangedEvent.
	 */
	private void refreshFragmentsOfType6() {
		List<HomeRowsFragment> fragments = getHeaderRowFragments();

		if (fragments != null) {

			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) != null && fragments.get(i).getRowsType() == 6) {
					fragments.get(i).setNeedsRefresh();
				}
			}
		}
	}

	private void setupFocusListeners() {
		// Takes the first child of the content frame as the CustomFrameLayout, so the layout's
		// root must be that type or the cast fails.
		customFrameLayout = (CustomFrameLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		customFrameLayout.setOnChildFocusListener(new FocusHandler(this));
		customFrameLayout.setOnFocusSearchListener(new HomeFocusSearchListener(this));
	}

	private void setupSearchOrb() {
		// bringToFront draws the orb above its siblings in the same parent.
		searchOrbView = (SearchOrbView) findViewById(R.id.custom_search_orb);
		searchOrbView.setOrbColor(getResources().getColor(R.color.green_ipla_tv));
		searchOrbView.bringToFront();
		searchOrbView.setOnOrbClickedListener(new SearchClickListener(this));
	}

	/**
	 * Shows the "Auto login has failed" dialog if needed.
	 *
	 * @return true if the popup has been shown
	 */
	private boolean showAutoLoginFailedIfNeeded() {

		boolean showDialog = isAutoLoginFailed();
		if (showDialog) {
			TvDialogHelper.showOkDialog(getString(R.string.login_auto_login_failed), autoLoginFailedDialogTag, this);
		}

		return showDialog;
	}

	/**
	 * Returns true only when a URI was taken and the DeepLink built from it is valid and launched.
	 * The holder is cleared whenever a URI was taken, valid or not. With no stored URI the result
	 * is false.
	 */
	public boolean launchPendingDeepLink() {
		boolean isLaunching = false;
		Uri uri = DeepLinkUriHolder.take();
		if (uri != null) {
			DeepLinkUriHolder.clear();
			DeepLink deepLink = new DeepLink(uri);
			if (deepLink.isValid()) {
				deepLink.launch();
				isLaunching = true;
			}
		}

		return isLaunching;
	}

	/**
	 * Returns the headers fragment's list rather than this activity's rowFragments field. It is
	 * null before initHeaders has run.
	 */
	public List<HomeRowsFragment> getHeaderRowFragments() {
		if (headersFragment != null) {
			return headersFragment.getRowFragments();
		}
		return null;
	}

	public Fragment getRowsFragment() {
		return rowsFragment;
	}

	public LoadingWheel getLoadingWheel() {
		return loadingWheel;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	/**
	 * Builds the list lazily if a caller asks before initHeaders. A later initHeaders replaces it
	 * with a new list.
	 */
	public List<HomeRowsFragment> getRowFragments() {
		// First initialization

		if (rowFragments == null) {
			createRowFragments();
		}
		return rowFragments;
	}

	/**
	 * Sets the home content view.
	 */
	public void setupContentView() {
		// Order matters: the layout must be set before views are looked up, and the focus
		// listeners and fragments need its containers.
		setContentView(R.layout.tv_activity_home_screen);
		setupSearchOrb();
		bindViews();
		setupFocusListeners();
		initHeaders();

		// Handle a pending deep link once the layout is set up
		AppUtils.createMainHandler().post(new DeeplinkRunnable(this));

		runStartupChecks();
	}

	/**
	 * @return true if the RowsFragment currently visible is ready (has loaded content).
	 */
	public boolean isCurrentFragmentReady() {
		// Any exception, including a null rowsFragment, yields false.
		try {
			return rowsFragment.isContentLoaded();
		} catch (Exception ex) {
			return false;
		}
	}
	
	public boolean isFocusBlocked() {
		return focusBlocked;
	}
	
	/**
	 * Returns true, which lets DPAD_RIGHT proceed in onKeyDown, in four cases: the selected header
	 * matches the rows fragment's header position; the first header is selected; a logged-in user
	 * has the last header selected; or both positions are at most 1. Example: header 3 selected
	 * while the rows sit at 2 gives false, unless 3 is the last header for a logged-in user.
	 */
	public boolean isHeaderSelectionAtEdge() {
		if (headersFragment != null && rowFragments != null) {
			int currentColoredHeaderPosition = headersFragment.getSelectedPosition();
			int currentRowFragmentSlidePosition = rowsFragment.getHeaderPosition();
			if (currentColoredHeaderPosition == currentRowFragmentSlidePosition) {
				return true;
			}
			if (currentColoredHeaderPosition == 0) {
				return true;
			}
			if (AccountManager.getInstance().isLoggedIn() && 
					(currentColoredHeaderPosition == headersFragment.getAdapter().size()-1)) {
				return true;
			}
			if (currentColoredHeaderPosition <=1 && currentRowFragmentSlidePosition <=1) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * @return true if the loading wheel is visible.
	 */
	public boolean isLoadingVisible() {
		return loadingWheel != null && loadingWheel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Makes the empty layout visible with a message (if set).
	 *
	 * @param emptyMessage - the message that will appear in the empty layout.
	 */
	public void showEmptyMessage(final String emptyMessage) {
		// Only sets the text; setEmptyVisible controls whether the layout shows. A null message
		// keeps the previous text.
		if (emptyLayout != null && emptyMessage != null) {
			TextView emptyMessageView = (TextView) emptyLayout.findViewById(R.id.home_screen_fragment_container_empty_text_view);
			emptyMessageView.setText(emptyMessage);
		}
	}

	/**
	 * Sets the page title.
	 *
	 * @param pageTitle - the page title.
	 */
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	/**
	 * Gets the drawer offset (how much to offset the home_screen_fragment_container to the right).
	 *
	 * @param opened - set drawer opened state to specify offset
	 * @return drawer offset
	 */
	public int getDrawerOffset(boolean opened) {
		// When open, the offset is 300 dp minus 48 dp. When closed, it is 300 dp minus 90% of the headers
		// width minus 90% of 48 dp. Example at density 1 with a 300 px header column: 300 - 270 -
		// 43.2 = -13.2, cast to -13. Any failure returns 0.
		if(opened) {
			// Same formulas toggleDrawer uses for the rows target, so callers get the position the
			// animation ends at.
			return ScreenUtils.dpToPx(300) - ScreenUtils.dpToPx(48);
		}
		try {
			View headerRootView = (View) headersFragment.getView().getParent();
			float headersWidth = headerRootView.getWidth() * 0.9f;
			float offset = ScreenUtils.dpToPx(300) - headersWidth;
			int rightOffset = ScreenUtils.dpToPx(48);
			return (int) (offset - rightOffset * 0.9f);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Handle the onActivityForResult event.
	 */
	@Override
	protected void onActivityResult(int appEventsIntReasonCode, int resultCode, Intent data) {
		// Sends a navigation app event for every returning activity, using -1 as the source type
		// when no rows fragment is set. The request code is mapped through mapPlayerError before
		// super handles the result.
		HomeRowsFragment currentRowsFragment = (HomeRowsFragment) getRowsFragment();
		int sourceViewId = (currentRowsFragment != null) ? currentRowsFragment.getFragmentType() : -1;

		/* Track the navigation for app events */
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(sourceViewId),
				Integer.valueOf(StatusCodeMapper.mapPlayerError(appEventsIntReasonCode)), Boolean.valueOf(true)));
		super.onActivityResult(appEventsIntReasonCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// With the drawer open, back finishes this activity and the MainActivity returned by
		// getInstance. With the drawer closed, back only moves focus to the headers, so that
		// press never exits.
		if (isDrawerOpen()) {
			finish();
			if (MainActivity.getInstance() != null) MainActivity.getInstance().finish();

			IplaProcess.doNothing();
		} else {
			if (headersFragment != null && headersFragment.getView() != null) {
				headersFragment.getView().requestFocus();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// created and instance are set before super.onCreate, so they already hold during anything
		// super triggers. openInitialContent then chooses the recommendation path or the home
		// layout.
		created = true;
		instance = TvHomeScreenActivity.this;
		DebugLog.verbose(TAG, "onCreate - savedInstanceState != null: " + (savedInstanceState != null));
		super.onCreate(savedInstanceState);
		openInitialContent();
	}


	@Override
	protected void onDestroy() {
		// Pairs with the registration in onStart. Because there is no unregister in onStop, the
		// subscription lasts until destruction.
		super.onDestroy();
		instance = null;
		EventBus.getDefault().unregister(this);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MediaFlags mediaFlags) {
		// mediaFlags.second is passed as the silent flag, so it decides whether the login toast
		// may appear. Every row fragment is then marked for refresh.
		updateLoginState(mediaFlags.second);
		refreshRowFragments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// DPAD_RIGHT is consumed and moves nothing while the header selection is not at an edge.
		// Otherwise the header view is tracked and the key goes to default handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (!isHeaderSelectionAtEdge()) {
				return true;
			}
			trackHeaderView();
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerListener in onResume.
		ConnectionUtils.unregisterConnectivityReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ConnectionUtils.registerListener(this);

		try {
			// Skipped on the resume that directly follows onCreate. A null headersFragment, as
			// after a recommendation launch, throws and is swallowed.
			if (!created) {
				final String headerSelectedTitle = headersFragment.getSelectedTitle();
				IplaProcess.getInstance().sendPageView();
				if (headerSelectedTitle != null)
					GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", headerSelectedTitle);
			}

		} catch (Exception ignore) {
		}
		
		created = false;
	}

	@Override
	public boolean onSearchRequested() {

		// Same intent and request code as SearchClickListener, so the search key and the orb open
		// search the same way. Returning true marks the request as handled.
		Intent search = new Intent(this, TvSearchActivity.class);
		HomeRowsFragment fragment = (HomeRowsFragment) getRowsFragment();
		int appEvensId = StatusCodeMapper.mapStatusError(fragment.getFragmentType());
		search.putExtra("appeventsSourceViewId", appEvensId);

		startActivityForResult(search, 6664);
		return true;
	}

	@Override
	public void onStart() {
		// The registration below is guarded because onStart repeats on each restart while
		// unregister runs only in onDestroy, and a second EventBus register throws.
		super.onStart();

		// Rejestrujemy obiekt nasłuchujący
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	/**
	 * Forwards to the frame layout set in setupFocusListeners. Before that, or after a
	 * recommendation launch, the call does nothing.
	 */
	public void setBlockDescendantFocus(boolean blockDescendantFocus) {
		if(customFrameLayout != null) {
			customFrameLayout.setBlockDescendantFocus(blockDescendantFocus);
		}
	}

	/**
	 * Allows to block the focus. This method will also block getting requests
	 * from the framework for views to grab the focus.
	 * @param state - the focus state (true for focus blocked)
	 */
	public void setFocusBlocked(boolean state) {
		// Only stores the flag. FocusHandler reads it on every focus event, so it takes effect for
		// the next request.
		this.focusBlocked = state;
	}

	/**
	 * Toggles the visibility of the empty layout.
	 * @param visible
	 */
	public void setEmptyVisible(boolean visible) {
		setViewVisible(emptyLayout, visible);
	}

	/**
	 * Toggles the visibility of the default loading indicator
	 * @param visible
	 */
	public void setLoadingVisible(boolean visible) {
		setViewVisible(loadingWheel, visible);
	}

	/**
	 * Toggles the visibility of the logo.
	 * @param visible
	 */
	public void setLogoVisible(boolean visible) {
		// Returns early when the state is unchanged, so repeated calls do not restart the 400 ms
		// slide. setFillAfter keeps the view at the animation's end position. Visibility changes
		// only from GONE to VISIBLE when showing, and is never set back.
		if (logoVisible == visible) {
			return;
		}
		logoVisible = visible;

		Animation slideAnimation = AnimationUtils.loadAnimation(this, visible ? R.anim.slide_in_top_tv : R.anim.slide_out_top_tv);
		slideAnimation.setDuration(400);
		slideAnimation.setFillAfter(true);

		// A logo that starts GONE is made visible first so the slide-in can be seen.
		if (visible && tvLogo.getVisibility() == View.GONE) {
			tvLogo.setVisibility(View.VISIBLE);
		}

		if (tvLogo != null) {

			if (visible) {
				tvLogo.startAnimation(slideAnimation);
			} else {
				tvLogo.startAnimation(slideAnimation);
			}
		}
	}

	/**
	 * Toggles the visibility of all the chrome: search orb and logo.
	 * @param visible
	 */
	public void setChromeVisible(boolean visible) {
		setSearchOrbVisible(visible);
		setLogoVisible(visible);
	}

	/**
	 * Toggle pagination loading indicator
	 * @param visible
	 */
	public void setPaginationVisible(boolean visible) {
		// The content gets a 50 dp bottom margin while the pagination wheel shows, and 0 when it
		// is hidden.
		setContentBottomMargin(visible ? 50 : 0);
		setViewVisible(paginationLoadingWheel, visible);
	}

	/**
	 * Toggles retry layout view.
	 * @param visible
	 */
	public void setRetryLayoutVisible(boolean visible) {
		setViewVisible(retryLayout, visible);
	}

	/**
	 * Toggles visibility of the retry loading view
	 * @param visible
	 */
	public void setRetryLoadingVisible(boolean visible) {
		setViewVisible(retryLoadingWheel, visible);
	}

	/**
	 * Toggles the visibility of the search orb.
	 * @param visible
	 */
	public void setSearchOrbVisible(boolean visible) {
		// Same early return and 400 ms slide as setLogoVisible. The state is saved even when
		// searchOrbView is null, so a later call with the same value does nothing.
		if (searchOrbVisible == visible) {
			return;
		}

		Animation slideAnimation = AnimationUtils.loadAnimation(this, visible ? R.anim.slide_in_top_tv : R.anim.slide_out_top_tv);
		slideAnimation.setDuration(400);
		slideAnimation.setFillAfter(true);

		searchOrbVisible = visible;
		if (searchOrbView != null) {

			if (visible) {
				searchOrbView.startAnimation(slideAnimation);
			} else {
				searchOrbView.startAnimation(slideAnimation);
			}
		}
	}

	/**
	 * Toggles the menu by animating the views
	 * @param open - set drawer opened state to specify offset
	 */
	public synchronized void toggleDrawer(final boolean open) {
		// Acts only when open differs from the current state. Opening moves the headers to margin
		// 0 and the rows to 300 dp minus 48 dp. Closing moves the headers to minus 90% of their
		// width and the rows to the closed value of getDrawerOffset. Example at density 1 with 300
		// px headers: closing moves the headers to -270 and the rows to -13. Both deltas are
		// measured from the current left margins and run together for 200 ms on the rows' parent,
		// and HomeAnimationListener receives the target state.
		try {
			if ((open && !isDrawerOpen()) || (!open && isDrawerOpen())) {
				final View headerRootView = (View) headersFragment.getView().getParent();
				final View rowsRootView = (View) rowsFragment.getView().getParent();

				final float headersWidth = headerRootView.getWidth() * 0.9f;

				final int relativeLeftMargin = 0;
				final int relativeRightOffset = 48;

				final int relativeHeadersOffset = open ? 0 : (int) (relativeLeftMargin - headersWidth);

				final int relativeRowsOffset = open ? ScreenUtils.dpToPx(300) - ScreenUtils.dpToPx(relativeRightOffset) :
						(int) (ScreenUtils.dpToPx(300) - headersWidth - ScreenUtils.dpToPx(relativeRightOffset) * 0.9f);

				final int leftSourceAnchorPoint = ((ViewGroup.MarginLayoutParams) headerRootView.getLayoutParams()).leftMargin;
				final int rightSourceAnchorPoint = ((ViewGroup.MarginLayoutParams) rowsRootView.getLayoutParams()).leftMargin;

				final MarginShiftAnimation marginAnimation = new MarginShiftAnimation(this,
						headerRootView,
						leftSourceAnchorPoint,
						relativeHeadersOffset - leftSourceAnchorPoint,
						rowsRootView,
						rightSourceAnchorPoint,
						relativeRowsOffset - rightSourceAnchorPoint);

				marginAnimation.setAnimationListener(new HomeAnimationListener(this, open));
				marginAnimation.setDuration(200);
				((View) rowsRootView.getParent()).startAnimation(marginAnimation);

				// Opening always shows the orb, and shows the logo only when the current fragment
				// has loaded. Closing hides both only while the fragment is not loaded, and
				// otherwise leaves them alone.
				boolean currentFragmentReady = isCurrentFragmentReady();

				if(open && !isDrawerOpen()){
					setSearchOrbVisible(true);

					if(currentFragmentReady){
						setLogoVisible(true);
					} else {
						setLogoVisible(false);
					}

				} else if(!open && !currentFragmentReady) {
					setChromeVisible(false);
				}
			}
		} catch (Exception ex) {

			// Any failure, such as a fragment with no view yet, is logged verbosely and swallowed.
			DebugLog.verbose(TAG, "Exception during toggling the tv drawer " + DebugLog.getStackTraceString(ex));

		}

	}

	/**
	 * Sets the content bottom margin
	 * @param margin margin in dp
	 */
	private void setContentBottomMargin(int margin) {
		// Takes dp and converts it to pixels. The existing layout params object is changed in
		// place.
		if(homeScreenContainer != null) {
			FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) homeScreenContainer.getLayoutParams();
			contentLayoutParams.bottomMargin = ScreenUtils.dpToPx(margin);
		}

	}

	@Override
	public void onConnectionChanged(boolean connectionAvailable) {
		// Only a lost connection reacts, by showing the network error dialog. Regaining the
		// connection does nothing here.
		if (!connectionAvailable) {
			TvDialogHelper.showNetworkError(this);
		}
	}

	@Override
	public void onConnectionRefreshed() {
		// do nothing right now
	}

	/**
	 * Shows the rodo reminder popup if not all privacy rules are accepted.
	 *
	 * @param activity - the activity used to show the popup.
	 * @return true if the popup has been shown, false otherwise.
	 */
	private boolean showRodoPopupIfNeeded(final Activity activity) {
		// Shows the dialog whenever any privacy rule is unaccepted. RodoPopupClickListener is the
		// positive action and null is passed for the other listener.
		boolean rodoPopupShown = false;
		if (!PrivacyRulesManager.getInstance().areAllAccepted()) {
			RodoPopupClickListener positiveListener = new RodoPopupClickListener(this, activity);
			String title = getString(R.string.rodo_popup_desc_tv);

			TvDialogHelper.showRodoDialog(title, this, rodoReminderDialogTag, positiveListener, null);
			rodoPopupShown = true;
		}

		return rodoPopupShown;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final MarkerModel event) {
		// Any marker event marks every row fragment for refresh, without looking at the event's
		// content.
		refreshRowFragments();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final UserMediaChangedEvent event) {
		refreshFragmentsOfType6();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final MaintenanceState maintenanceState) {
		// Only an enabled state starts MaintenanceModeActivity, passing the mode in string form
		// and the priority as maintenanceModeErrorCode. Each enabled event starts it again.
		if (maintenanceState.enabled) {
			final Intent maintenanceIntent = new Intent(this, MaintenanceModeActivity.class);
			maintenanceIntent.putExtra("maintenanceMode", maintenanceState.mode.toString());
			maintenanceIntent.putExtra("maintenanceModeErrorCode", maintenanceState.priority);
			startActivity(maintenanceIntent);
		}
	}

	private void sendRecommendationEvent(String prismTitle, String prismCategoryPath, String recommendationSource){
		// With no recommendation source nothing is sent. The source is appended to the hit path. A
		// title selects a media hit with 0 as its last argument; otherwise a plain hit on the
		// category path is sent. Tracking errors are swallowed.
		if(recommendationSource == null){
			return;
		}

		try {
			if (prismTitle == null) {
				GemiusPrismTracker.sendHit("Interfejs/Rekomendacje_TV/" + recommendationSource, prismCategoryPath);
			} else {
				GemiusPrismTracker.sendMediaHit("Interfejs/Rekomendacje_TV/" + recommendationSource, prismCategoryPath, prismTitle, 0L);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * @param fragment A RowsFragment
	 * @return The VerticalGridView associated with this Fragment, or null if none
	 */
	public VerticalGridView getFragmentGrid(Fragment fragment) {
		// Only the two fragment types are recognized. A null fragment or any other type gives
		// null, which isAnyListScrolling handles through its catch.
		if (fragment instanceof HomeRowsFragment) {
			return ((HomeRowsFragment) fragment).getVerticalGridView();
		}
		if (fragment instanceof HomeScreenHeadersFragment) {
			return ((HomeScreenHeadersFragment) fragment).getVerticalGridView();
		}
		return null;
	}

	/**
	 * Sets the current visible RowsFragment.
	 * @param rowsFragment - the fragment
	 */
	public void setRowsFragment(HomeRowsFragment rowsFragment) {
		// Changes only the reference used by the drawer, search and readiness logic. It does not
		// attach the fragment to the container.
		this.rowsFragment = rowsFragment;
	}

	/**
	 * Shows or hides a view.
	 * @param view The view.
	 * @param visible Should be set to visible or hidden.
	 */
	private void setViewVisible(View view, boolean visible) {
		// Hiding uses GONE, so a hidden view takes no layout space. A null view, as before
		// bindViews has run, is ignored.
		if(view == null) {
			return;
		}
		if(visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
