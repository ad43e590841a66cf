/*
 * Hosts the main screen: onCreate sets up the layout, the SDKs, the managers and the home screen,
 * then opens any media named by the launch intent. On television devices it forwards the launch
 * extras to TvHomeScreenActivity instead of building the phone layout and drawer. A static
 * instance reference lets static helpers read the current section through the FragmentNavigator2,
 * whose bar manager supplies the current fragment id used for navigation, titles, activity results
 * and analytics. Deep links become the intent extras MEDIA_ID and CPID, written by
 * parseDeepLinkUrl and routed by openMediaFromIntent. Registrations come in pairs: onStart and
 * onDestroy for the default EventBus, and onResume and onPause for the connectivity listener and
 * the cast event bus.
 */
package pl.quadetec.ipla.GUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastConnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.licensemanager.LicenseManager;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.push.PushwooshManager;
import pl.quadetec.ipla.Common.WelcomeScreenAdvert.Callback2;
import pl.quadetec.ipla.Common.WelcomeScreenAdvert.WelcomeScreenManager;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.GUI.Activities.MaintenanceMode.MaintenanceModeActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.Common.PopupQueue;
import pl.quadetec.ipla.GUI.Common.TaggedClickListener;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.media.MediaDimensionUtils;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.models.MaintenanceState;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.TextModel;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.MainMenuBarFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragment;
import pl.quadetec.ipla.GUI.drawer.LeftMenuManager;
import pl.quadetec.ipla.GUI.drawer.NavigationDrawerManager;
import pl.quadetec.ipla.GUI.FragmentNavigation.FragmentNavigator2;
import pl.quadetec.ipla.GUI.Popups.NewsletterPopup;
import pl.quadetec.ipla.GUI.Popups.PlusHelloPopup;
import pl.quadetec.ipla.GUI.Popups.RateAppPopup;
import pl.quadetec.ipla.GUI.Popups.RodoPushPopup;
import pl.quadetec.ipla.GUI.Popups.RodoReminderPopup;
import pl.quadetec.ipla.GUI.Popups.TransboundaryPopup;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.SessionTimer;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.DeveloperSettings;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.Network.ConnectivityListener;
import app.session.StatusCodeMapper;
import app.analytics.UserIdReporter;
import app.stats.gemius.GemiusEvents;

public class MainActivity extends BaseActivity implements ConnectivityListener {
    protected AccountManager accountManager;
    /**
     * app's content manager
     */
    private PrivacyRulesManager contentManager;
    private final String tag = "MainActivity";
    /**
     * Singleton reference for static utilities
     */
    static MainActivity instance;
    protected NavigationDrawerManager navigationController;
    /**
     * all fragments management
     */
    protected FragmentNavigator2 fragmentNavigator;
    /**
     * main UI stuff
     */
    protected LinearLayout mainLayoutContainer;
    protected LoadingWheel loadingWheel;
    /**
     * welcome advert stuff
     */
    protected LinearLayout welcomeAdvertContainer;
    /**
     * welcome screen advert manager
     */
    WelcomeScreenManager welcomeAdvert;

    /**
     * Registered on the default EventBus in initManagers. It is unregistered and dropped in
     * onDestroy even when the developer setting skips the rest of the teardown.
     */
    private UserIdReporter userIdReporter;

    /**
     * @return id of the fragment navigator's current item, -1 without a navigator, -2 on error
     */
    public static int getCurrentFragmentId() {
        // Any exception is printed and yields -2, for example a navigator whose bar manager is
        // null, so callers can tell a failure from a missing instance or navigator.
        try {

            if (getInstance() != null) {
                if (getInstance().getFragmentNavigator() != null) {
                    return getInstance().getFragmentNavigator().getBarManager().getCurrentFragmentId();
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return -2;
        }
    }

    /**
     * @return singleton instance
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * @return id of the current menu section, as getCurrentFragmentId()
     */
    public static int getCurrentSection() {
        return getCurrentFragmentId();
    }

    /**
     * @return title of the current menu section, null without an instance or navigator
     */
    public static String getCurrentScreenName() {
        try {
            // Unlike getCurrentFragmentId, this checks the bar manager for null, and every failure
            // path ends in null.
            FragmentNavigator2 navigator = getInstance() != null ? getInstance().getFragmentNavigator() : null;
            if (navigator != null && navigator.getBarManager() != null) {
                return navigator.getBarManager().getFragmentTitle(navigator.getBarManager().getCurrentFragmentId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendGemiusEvent(String goal, String goalName) {
        GemiusPrismTracker.sendHit(goal, goalName);
    }

    /**
     * @return the view of the main menu bar, null while it is not created
     */
    public android.view.View getTopBar() {
        if (fragmentNavigator != null && fragmentNavigator.getBarFragment() != null) {
            return fragmentNavigator.getBarFragment().getView();
        }
        return null;
    }

    private void postStartupTask() {
        // A Handler made on the main thread posts to that thread's looper, so DeepLinkRunnable
        // runs only after onCreate, which reaches this through setupHomeScreen, has returned.
        new Handler().post(new DeepLinkRunnable(this, this));
    }

    /**
     * Every checkOfflineMode call shares this listener. Its tag is overwritten with the latest
     * message just before the dialog is shown.
     */
    protected TaggedClickListener offlineModeHandler = new MainBannerClickListener(this);

    private void clearIntentExtras() {
        getIntent().replaceExtras(new Bundle());
        getIntent().setAction("");
        getIntent().setData(null);
    }

    final void parseDeepLinkUrl(String deeplink) {
        // Everything from the first question mark on is dropped, so query parameters never end up
        // in the media id.
        if (deeplink.contains("?")) {
            deeplink = deeplink.substring(0, deeplink.indexOf("?"));
        }

        // A link whose path is /pakiety/abc splits into five parts: the scheme with its colon, the
        // empty part between the two slashes, the host, pakiety and abc. So split[3] is the first
        // path segment and split[4] the second. split drops trailing empty parts, so a trailing
        // slash does not change the last part.
        String[] split = deeplink.split("/");
        // split returns an empty array for input made only of slashes, and this check skips that
        // case.
        if (split.length > 0) {
            String mediaId = split[split.length - 1];
            // Links of at most seven parts are checked in order. A numeric last part wins first
            // and gets CPID 7. Otherwise a first segment of pakiety gives CPID 5, and a second
            // segment of film gives CPID 1. Any other short link sets no extras. Example: the five
            // parts above end in abc, which is not numeric, and split[3] is pakiety, so the result
            // is CPID 5 with MEDIA_ID abc.
            if (split.length <= 7) {
                if (AppUtils.isNumeric(mediaId)) {
                    getIntent().putExtra("MEDIA_ID", mediaId);
                    getIntent().putExtra("CPID", 7);
                } else if (split.length > 3 && split[3].equalsIgnoreCase("pakiety")) {
                    getIntent().putExtra("CPID", 5);
                    getIntent().putExtra("MEDIA_ID", mediaId);
                } else if (split.length > 4 && split[4].equalsIgnoreCase("film")) {
                    getIntent().putExtra("CPID", 1);
                    getIntent().putExtra("MEDIA_ID", mediaId);
                }
            } else {
                // Longer links take the last part as MEDIA_ID only when it has at most 32
                // characters. CPID then comes from the first path segment. A segment other than
                // kanaly-tv or wideo leaves MEDIA_ID without a CPID, which openMediaFromIntent
                // reads as -1 and ignores.
                if (mediaId.length() <= 32) {
                    getIntent().putExtra("MEDIA_ID", mediaId);

                    if (split.length > 4) {
                        if (split[3].equalsIgnoreCase("kanaly-tv")) {
                            getIntent().putExtra("CPID", 0);
                        } else if (split[3].equalsIgnoreCase("wideo")) {
                            getIntent().putExtra("CPID", 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the field lets initManagers build a new WelcomeScreenManager, since it creates one
     * only while the field is null.
     */
    final void releaseWelcomeAdvert() {
        if (welcomeAdvert != null) {
            welcomeAdvert.release();
        }
        welcomeAdvert = null;
    }

    private void registerNetworkAndNotifications() {
        // Runs on every onResume, and onPause undoes it with ConnectionUtils.popListener.
        ConnectionUtils.registerListener(this);

        IplaNotificationManager.closeAllNotifications();

        IplaNotificationManager.scheduleOpenAppReminder();
    }

    private void trackRecallEvent() {
        // Sent on every onResume, with the current screen path as the goal name.
        GemiusPrismTracker.sendHit("Interfejs/Przywo\u0142anie", GemiusEvents.getCurrentScreenPath());
    }

    private void handleWidgetActionOnResume() {
        DebugLog.verbose(tag, "handleWidgetActionOnResume start");
        // Called from onCreate. The post delays WidgetIntentRunnable until the current main-thread
        // message, and with it onCreate, has finished.
        new Handler().post(new WidgetIntentRunnable(this));
    }

    private boolean isAutoLoginFailed() {
        // Returns false whenever the intent or its extras are missing. openHomeScreen reads this
        // flag once per call.
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getBoolean("autoLoginFailed", false);
        }
        return false;
    }

    private void setupOrientationAndUi()
    {
        // The portrait_only boolean resource chooses between a locked portrait orientation and
        // sensor-driven rotation.
        if(getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        AppUtils.sendUserAgent();
        AppUtils.popBackStackQuietly(getSupportFragmentManager());
        MediaDimensionUtils.initialize();
        ConnectionUtils.registerListener(this);
        applyOverscrollColor(this, getResources().getColor(R.color.green_ipla));
        // Marked active here and inactive in onDestroy's teardown.
        IplaProcess.getInstance().getDownloadManager().setAppActive(true);
        IplaProcess.getInstance().requestAudioFocus();
    }

    private void initLibraries()
    {
        // Catching Throwable stops a failing SDK start, Errors included, from aborting onCreate. A
        // failure in one call skips the calls after it in this block.
        try
        {
            AppEventsLogger.activateApp(getApplication());
            FacebookSdk.sdkInitialize(getApplicationContext());
            PushwooshManager.getInstance().applySettings();
            FirebaseApp.initializeApp(this);
            // The listeners are bound to this activity's lifecycle. firebaseLinkListener is
            // already set, because field initializers run when the activity is constructed, before
            // onCreate.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, firebaseLinkListener).addOnFailureListener(
                    this, new MainTaskFailureListener(this));
        } catch (Throwable e)
        {
            AppUtils.logException("INITIATE LIBRARIES ERROR!!! ", e);
        }
    }

    private void initManagers()
    {
        ReportStaticData.getInstance().setUserId(AccountManager.getInstance().getUserId());

        userIdReporter = new UserIdReporter();
        EventBus.getDefault().register(userIdReporter);

        // setupHomeScreen, updateBarTitle and navigateTo use this navigator, and onCreate creates
        // it here before setupHomeScreen runs.
        fragmentNavigator = new FragmentNavigator2(getSupportFragmentManager());
        contentManager = new PrivacyRulesManager();
        navigationController = new NavigationDrawerManager();
        accountManager = AccountManager.getInstance();

        // A manager is created only while none exists, so repeated calls keep the same one and its
        // listener.
        if(welcomeAdvert == null)
        {
            welcomeAdvert = new WelcomeScreenManager(this);
            welcomeAdvert.setListener(createWelcomeAdvertCallback());
        }

        LocalMediaManager.migrateLegacyDatabases(this);

        LicenseManager.getInstance(this);
    }

    private void setupHomeScreen()
    {
        // Televisions get no drawer or bar, because openHomeScreen starts TvHomeScreenActivity for
        // them instead.
        if(ScreenUtils.isTelevision() == false)
        {
            setupNavigation();
        }
        openHomeScreen();
        postStartupTask();
    }

    private void startBackgroundInit()
    {
        if(ScreenUtils.isTelevision())
        {
            return; //nothing to be done
        }

        // Runs NetworkCheckRunnable on its own thread, off the main thread; televisions skip it.
        Thread releaseThread = new Thread(new NetworkCheckRunnable(this));
        releaseThread.start();
    }


    private void setupContentView()
    {
        // On televisions no layout is inflated, so mainLayoutContainer and welcomeAdvertContainer
        // stay null.
        if(ScreenUtils.isTelevision() == false)
        {
            setContentView(R.layout.activity_main);
            mainLayoutContainer = (LinearLayout) findViewById(R.id.main_layout_container);
            welcomeAdvertContainer = (LinearLayout) findViewById(R.id.welcome_avdert_container);
        }
    }

    private void showAutoLoginError()
    {
        DialogManager.showOkToastWithIcon(this, R.drawable.ico_dialog_error, getString(R.string.login_auto_login_failed));
    }

    private void openHomeScreen()
    {
        boolean autoLoginFailed = isAutoLoginFailed();

        if(ScreenUtils.isTelevision())
        {
            DebugLog.verbose(tag, "show tv home screen (start new activity)");
            Intent intent = new Intent(this, TvHomeScreenActivity.class);
            // All launch extras are copied, so deep-link extras such as MEDIA_ID and CPID reach
            // the TV screen. autoLoginFailed is then set explicitly.
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("autoLoginFailed", autoLoginFailed);
            MainActivity.this.startActivity(intent);
        } else {
            DebugLog.verbose(tag, "show mobile home screen");
            if (getInstance() == null || getInstance().isFinishing() == true) {
                DebugLog.verbose(tag, "MainActivity.getInstance() == null OR MainActivity.getInstance().isFinishing() == true");
                return;
            }

            // The navigator is reset to home before any offline screen or error toast is shown.
            getFragmentNavigator().resetToHome();

            // Offline mode takes precedence: when it is on, the offline screen opens and the
            // auto-login error is not shown.
            if (IplaProcess.getInstance().isOfflineModeEnabled()) {
                OfflineActivityLauncher.start(this, IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady(), true);
            } else if (autoLoginFailed) {
                showAutoLoginError();
            }
        }
    }

    final void showStartupPopups()
    {
        // Open dialogs are dismissed even when startup popups are blocked.
        DialogManager.dismissAllDialogs(this);

        // Popups are offered unless the blockStartupPopups preference is true; it defaults to
        // false.
        if(SharedPreferencesUtils.getBoolean("blockStartupPopups",
                                             false) == false)
        {
            // Each candidate is offered only if its canShow passes, in a fixed order from
            // RodoPushPopup to TransboundaryPopup. PopupQueue.setPopupIfEmpty decides which one is
            // kept.
            RodoPushPopup rodoPushPopup = new RodoPushPopup();
            if (rodoPushPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(rodoPushPopup);
            }

            PlusHelloPopup plusHelloPopup = new PlusHelloPopup();
            if(plusHelloPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(plusHelloPopup);
            }

            RateAppPopup rateAppPopup = new RateAppPopup();
            if(rateAppPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(rateAppPopup);
            }

            NewsletterPopup newsPopup = new NewsletterPopup();
            if(newsPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(newsPopup);
            }

            RodoReminderPopup rodoReminderPopup = new RodoReminderPopup(this);
            if(rodoReminderPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(rodoReminderPopup);
            }

            TransboundaryPopup transboundaryPopup = new TransboundaryPopup();
            if (transboundaryPopup.canShow())
            {
                PopupQueue.setPopupIfEmpty(transboundaryPopup);
            }

            // The layout reset runs on the UI thread, and only when popups were not blocked.
            runOnUiThread(new LayoutResetTask(this));
        }
    }
    /**
     * @return callback for the welcome screen advert
     */
    protected Callback2 createWelcomeAdvertCallback()
    {
       return new WelcomeAdvertCallback(this);
    }

    /**
     * @return object managing the main app's fragment
     */
    public FragmentNavigator2 getFragmentNavigator() {
        return fragmentNavigator;
    }

    public NavigationDrawerManager getNavigationController() {
        return navigationController;
    }

    public PacketInfoFragment getPacketFragment()
    {
        // Looks up the fragment by the tag 51 and returns null when no fragment carries that tag.
        return (PacketInfoFragment) getSupportFragmentManager().findFragmentByTag(Integer.toString(51));
    }

    /**
     * @return app's content manager
     */
    public PrivacyRulesManager getContentManager() {
        return contentManager;
    }

    /**
     * get main menu fragment and switch to selected fragment depending on the menu position
     *
     * @param fragmentID predefined menu position
     */
    public void setFragment(int fragmentID) {
        DebugLog.verbose(tag, "setFragment");
        // Goes through navigateTo with no arguments, so the offline rules there apply.
        navigateTo(fragmentID, null);
    }

    /**
     * update application title
     */
    public void updateBarTitle() {
        // This call sits outside the try, so navigationController must already exist; initManagers
        // assigns it during onCreate.
        getNavigationController().runLayoutUpdate();
        // Any failure while reading or setting the title is swallowed, and the previous title
        // stays.
        try {
            if (fragmentNavigator != null && fragmentNavigator.getBarManager() != null
                    && fragmentNavigator.getBarFragment() != null) {
                MainMenuBarFragment menuBarFragment = fragmentNavigator.getBarFragment();
                int descriptorID = fragmentNavigator.getBarManager().getCurrentFragmentId();
                (menuBarFragment).setTitle(fragmentNavigator.getBarManager().getFragmentTitle(descriptorID));
            }
        } catch (Exception e) {
            // DO NOTHING
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // The hit path depends only on the new connection state; nothing else changes here.
        GemiusPrismTracker.sendHit(connected ? "Interfejs/Offline/Nie"
                : "Interfejs/Offline/Tak", null);
    }

    @Override
    public void onConnectionRefreshed() {
    }

    protected void setupNavigation() {
        DebugLog.verbose(tag, "setNavigationStuff");
        // The returned LeftMenuManager is discarded; the call only makes sure the singleton exists
        // before the bar is shown and the drawer starts with the first left item selected.
        LeftMenuManager.getInstance();
        fragmentNavigator.getBarManager().showBarFragment();
        navigationController.initialize();
        navigationController.setSelectedItem(Gravity.LEFT, 0);
        getNavigationController().runLayoutUpdate();
    }

    @Override
    public void finish() {
        super.finish();
        // Session counters are reset on every finish, including the one called from
        // onActivityResult.
        AccountManager.getInstance().resetSessionCounters();
    }

    public boolean checkOfflineAvailable(boolean displayErrorIfNoOfflineSupport) {
        // Passes a null message, so the dialog handler's tag gets the default offline text.
        return checkOfflineMode(displayErrorIfNoOfflineSupport, null);
    }

    /**
     * onActivityResult for all triggered update's
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        DebugLog.verbose(tag, "onActivityResult");

        // Every path makes exactly one super.onActivityResult call. The two early returns make it
        // themselves, and every other path, unlisted codes included, reaches the call at the end.
        if (requestCode == 990
                || requestCode == 4202
                || requestCode == 7001
                || requestCode == 8001
                || requestCode == 9001
                || requestCode == 2001
                || requestCode == 2002
                || requestCode == 3000
                || requestCode == 3001
                || requestCode == 4001
                || requestCode == 4002) {
            // This group and the 6662, 10000 and 5000 to 5005 group act alike. Each reloads the
            // current fragment, selects the first left item and sends a navigation event built
            // from the current fragment id and the request code.
            if (fragmentNavigator != null) {
                fragmentNavigator.navigateTo(fragmentNavigator.getBarManager().getCurrentFragmentId());
            }
            if (navigationController != null) {
                navigationController.setSelectedItem(Gravity.LEFT, 0);
            }

            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            StatusCodeMapper.mapLoginError(getCurrentFragmentId()),
                            StatusCodeMapper.mapPlayerError(requestCode),
                            true));
        }
        else if (requestCode == 6661)
        {
            // Result code 666 finishes the activity without sending the navigation event, and
            // super is still called before returning.
            if(resultCode == 666)
            {
                finish();
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }

            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            StatusCodeMapper.mapLoginError(getCurrentFragmentId()),
                            StatusCodeMapper.mapPlayerError(requestCode),
                            true));
        } else if (requestCode == 10001) {
            // The account connect view opens only for an OK result from a logged-in user without a
            // plus account. No navigation event is sent for this code.
            if (resultCode == Activity.RESULT_OK && AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().hasPlusAccount()) {
                AccountProcess.from(this).setAccountView(AccountProcess.ACCOUNT_VIEW.CONNECT).start();
            }
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        } else if (requestCode == 6662 || requestCode == 10000
                || (requestCode >= 5000 && requestCode <= 5005)) {
            if (fragmentNavigator != null) {
                fragmentNavigator.navigateTo(fragmentNavigator.getBarManager().getCurrentFragmentId());
            }
            if (navigationController != null) {
                navigationController.setSelectedItem(Gravity.LEFT, 0);
            }

            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            StatusCodeMapper.mapLoginError(getCurrentFragmentId()),
                            StatusCodeMapper.mapPlayerError(requestCode),
                            true));
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * onBackPressed -> handled by the fragment navigator
     */
    @Override
    public void onBackPressed() {
        // super is never called, so the navigator alone decides what back does. After onDestroy
        // clears the navigator, back does nothing.
        if (fragmentNavigator != null) {
            fragmentNavigator.goBack();
        }
    }

    /**
     * reset layout on screen layout changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dimensions are recomputed first, before the navigator refresh and the drawer rebuild.
        MediaDimensionUtils.initialize();

        // Exceptions are swallowed, for example when the navigator or the drawer has not been
        // created.
        try {
            fragmentNavigator.postMainRefresh();

            int itemID = fragmentNavigator.getBarManager().getCurrentFragmentId();
            navigationController.initialize();
            navigationController.navigateTo(itemID);
        } catch (Exception e) {
            // DO NOTHING
        }
    }

    /**
     * set UI layout, init things that not required for the layout to render
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setupHomeScreen: openHomeScreen returns early while getInstance() is
        // null, and getCurrentFragmentId reads the navigator through it.
        instance = this;
        DebugLog.verbose(tag, "onCreate");

        setupContentView();

        // Libraries start before initManagers, so FirebaseApp and the SDKs are initialized before
        // the managers are created.
        initLibraries();

        initManagers();

        setupOrientationAndUi();

        setupHomeScreen();

        startBackgroundInit();

        subscribeForDeferredDeepLink();

        handleWidgetActionOnResume();

        IplaProcess.getInstance().sendPageView();

        // Runs after setupHomeScreen, so media from the launch intent opens after the navigator
        // was reset to home.
        openMediaFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        DebugLog.verbose(tag, "onDestroy");
        IplaNotificationManager.hideContinueVideoReminder();
        // This runs before the developer-setting check, so the reporter is unregistered on every
        // destroy.
        if (userIdReporter != null) {
            EventBus.getDefault().unregister(userIdReporter);
            userIdReporter = null;
        }
        // With the setting that always finishes activities turned on, the rest of the teardown is
        // skipped and instance keeps pointing at this activity.
        if (DeveloperSettings.isAlwaysFinishActivitiesEnabled() == false) {
            // One try covers the whole teardown, so an exception in any step skips the steps after
            // it, including clearing instance.
            try {
                LicenseManager.getInstance(this).close();
                
                if (mainLayoutContainer != null) {
                    mainLayoutContainer.removeAllViews();

                    try {
                        // The fragment with id 1 is removed with commitAllowingStateLoss, since
                        // state may already be saved when onDestroy runs. Failures here are
                        // printed and the teardown continues.
                        Fragment menu = getSupportFragmentManager().findFragmentById(1);
                        if (menu != null) {
                            getSupportFragmentManager().beginTransaction().remove(menu).commitAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                IplaProcess.getInstance().getDownloadManager().setAppActive(false);

                ConnectionUtils.unregisterContext(this);

                SessionTimer.getInstance().stop();

                EventBus.getDefault().unregister(this);

                WatchedContentManager.getInstance().release();

                fragmentNavigator = null;
                mainLayoutContainer = null;

                // After this, the static getters report no instance: -1 for the fragment id and
                // null for the screen name.
                instance = null;

                IplaProcess.doNothing();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags event) {
        // When second is false, all cached data is cleared; when it is true, only the staff
        // recommendations cache is cleared. Both cases then clear the privacy status and refresh
        // the title.
        if (!event.second) {
            CacheManager.getInstance().clearAllCache();
        } else {
            CacheManager.getInstance().cleanStaffRecommendationsCache();
        }

        PrivacyRulesManager.getInstance().clearStatus();

        updateBarTitle();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The drawer is rebuilt for the new window mode. This is skipped before initManagers
        // creates the drawer.
        if (navigationController != null) {
            navigationController.initialize();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent is ignored. Otherwise the new intent replaces the activity's intent, so
        // later getIntent reads see its extras, and its dynamic link is resolved with the same
        // success listener as at launch.
        if(intent != null){
            setIntent(intent);
            FirebaseApp.initializeApp(this);
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, firebaseLinkListener).addOnFailureListener(
                    this, new MainTaskErrorListener(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // fragmentNavigator is used without a null check here, so this relies on it being set.
        fragmentNavigator.postMainRefresh();
        ScreenUtils.postViewUpdate(mainLayoutContainer);
        // Undoes the listener registration made in onResume.
        ConnectionUtils.popListener();

        // Cast events are received only between onResume and onPause.
        SamsungCastEventBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkAndNotifications();

        trackRecallEvent();

        if (ScreenUtils.isTelevision() == false && navigationController != null) {
            navigationController.initialize();
        }

        // The isRegistered check means a second register on the same subscriber is never
        // attempted.
        if (!SamsungCastEventBus.get().isRegistered(this)) {
            SamsungCastEventBus.get().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered once here and unregistered in onDestroy's teardown, so the activity keeps
        // receiving events while it is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * show dialog with an error
     */
    public void showErrorDialog(String errorMessage) {
        // The error text is both the dialog message and the value handed to UrlClickListener.
        DialogManager.showToastDialog(this, 0, errorMessage, null,
                IplaProcess.getInstance().getString(R.string.ok), null, new UrlClickListener(this, errorMessage), true);
    }

    /**
     * navigate to the given fragment; without a connection it may open the offline screen instead
     *
     * @param hierarchyDepth fragment id
     * @param params         fragment arguments
     */
    public void navigateTo(int hierarchyDepth, Bundle params) {
        if (!ConnectionUtils.isConnected()) {
            boolean networkErrorCaught = false;
            // Without a connection, a current menu item id of 42 is the only case that can still
            // reach the navigator, and only with offline mode on. With id 42 and offline mode off
            // the call does nothing. Any other id opens the offline screen whatever the offline
            // mode setting. The -1 and -2 results of getCurrentFragmentId never equal 42.
            switch (getCurrentFragmentId()) {
                case 42:
                    networkErrorCaught = true;
            }

            if (!IplaProcess.getInstance().isOfflineModeEnabled() || !networkErrorCaught) {
                if (networkErrorCaught) {
                    return;
                }
                OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isDownloadingDirReady(), true);
                return;
            }
        }

        // fragmentNavigator is null after onDestroy's teardown; the request is then only logged.
        if (fragmentNavigator != null) {
            fragmentNavigator.navigateTo(hierarchyDepth, params);
        } else {
            DebugLog.debug(tag, "Fragment navigator null!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextModel showContent) {
        // The session is cleared before LoginHelper.relogin runs.
        AccountManager.getInstance().clearSession();
        LoginHelper.relogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaintenanceState state) {
        // A disabled state does nothing here. The mode is passed as its string form, and priority
        // goes under the error code key.
        if (state.enabled) {
            Intent maintenanceIntent = new Intent(this, MaintenanceModeActivity.class);

            maintenanceIntent.putExtra("maintenanceMode", state.mode.toString());
            maintenanceIntent.putExtra("maintenanceModeErrorCode", state.priority);

            startActivity(maintenanceIntent);
        }
    }

    private void applyOverscrollColor(Context context, int color) {
        try {
            // getIdentifier returns 0 when the platform has no drawable of that name, and
            // getDrawable then throws. The catch leaves the tint unapplied, so the tint is
            // best-effort.
            int glowDrawableId = context.getResources().getIdentifier("overscroll_glow", "drawable",
                    "android");
            Drawable androidGlow = context.getResources().getDrawable(glowDrawableId);
            androidGlow.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            int edgeDrawableId = context.getResources().getIdentifier("overscroll_edge", "drawable",
                    "android");
            Drawable androidEdge = context.getResources().getDrawable(edgeDrawableId);
            androidEdge.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void onEvent(SamsungCastConnectedEvent event) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastErrorEvent event){
        //remove the event from sticky eventQueue
        SamsungCastEventBus.get().removeStickyEvent(SamsungCastErrorEvent.class);
        //show error
        showErrorDialog(event.message);
    }

    /**
     * @param displayErrorIfNoOfflineSupport whether to show the offline mode error dialog
     * @param errorMessage                   message handed to the dialog's click handler, default text when null
     * @return true when there is no connection or offline mode is enabled
     */
    public boolean checkOfflineMode(boolean displayErrorIfNoOfflineSupport, String errorMessage) {
        // Example: connected with offline mode off returns false and shows no dialog. Disconnected
        // with displayErrorIfNoOfflineSupport false returns true, still without a dialog.
        boolean showError = ConnectionUtils.isConnected() == false || IplaProcess.getInstance().isOfflineModeEnabled();
        if (showError && displayErrorIfNoOfflineSupport)
        {
            String message = errorMessage != null ? errorMessage : getString(R.string.offline_mode_unavailable);
            // The dialog body always shows the default text; the chosen message travels only in
            // the handler's tag.
            offlineModeHandler.setTag(message);
            DialogManager.showToastDialog(MainActivity.this, 0, IplaProcess.getInstance().getString(R.string.offline_mode_unavailable), null, IplaProcess.getInstance().getString(R.string.ok), null, offlineModeHandler, true);
        }
        return showError;
    }

    final void openMediaFromIntent(Intent openMediaIntent)
    {
        if (openMediaIntent != null) {
            String mediaId = openMediaIntent.getStringExtra("MEDIA_ID");
            final boolean autoplay = openMediaIntent.getBooleanExtra("autoplay", false);
            // Missing extras give a null id, autoplay false and CPID -1, so nothing opens.
            final int cpid = openMediaIntent.getIntExtra("CPID", -1);
            if (mediaId != null) {
                // CPID 1 opens a VOD overview that honors autoplay, 0 a channel overview, 5 packet
                // info titled with the packets string, and 7 category content. Any other value is
                // ignored, and only CPID 1 uses autoplay.
                if (cpid == 1) {
                    MediaClickHandler.openVodOverviewWithFlag(getInstance(), mediaId, -1, autoplay);
                } else if (cpid == 0) {
                    MediaClickHandler.openChannelOverviewAt(getInstance(), mediaId, -1);
                } else if (cpid == 5) {
                    MediaClickHandler.openPacketInfo(getInstance(), mediaId, getString(R.string.title_packets), -1);
                } else if (cpid == 7) {
                    MediaClickHandler.openCategoryContent(getInstance(), mediaId, "", -1, null, true, -1);
                }
            }
        }
    }

    private void subscribeForDeferredDeepLink()
    {
        try
        {
            DebugLog.verbose(tag, "subscribeForDeferredFacebookDeepLink");
            // The deferred app link data is fetched asynchronously and delivered to
            // FacebookAppLinkListener. An exception thrown by the call itself is only printed.
            AppLinkData.fetchDeferredAppLinkData(this, new FacebookAppLinkListener(this));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void returnToHomeScreen() {
        // Skipped on televisions and when no instance is set. runOnUiThread lets this be called
        // from any thread.
        if ((instance != null) && ScreenUtils.isTelevision() == false) {
            runOnUiThread(new DialogDismissRunnable(this));
        }
    }

    /**
     * Assigned when the activity is constructed, so initLibraries and onNewIntent can attach it.
     */
    private OnSuccessListener<PendingDynamicLinkData> firebaseLinkListener = new DeepLinkSuccessListener(this);
}
