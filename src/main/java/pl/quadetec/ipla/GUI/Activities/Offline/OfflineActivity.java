/*
 * Hosts the offline screen: a title bar fragment on top and a back-stacked content area that
 * starts with OfflineFragment. The title reads offline or no-connection depending on the process
 * offline flag, and switches to offline when a GoOfflineEvent arrives. A GoOnlineEvent finishes
 * the activity with RESULT_OK, while a double back press at the root finishes it with
 * RESULT_CANCELED. EventBus registration happens in onStart and is undone in onDestroy, and a
 * static instance is exposed between onCreate and onDestroy.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Offline.stubs.GoOfflineEvent;
import pl.quadetec.ipla.GUI.Activities.Offline.stubs.GoOnlineEvent;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.AppDialogs;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.R;

public class OfflineActivity extends BaseActivity {

    private static final String TAG = "OfflineActivity";
    /**
     * Tag given by showFragment to each fragment it puts into the content container.
     */
    private static final String FRAGMENT_TAG = "OfflineActivityFragmentTag";

    /**
     * Both extras are read only on first creation, to choose between an OK toast and the
     * no-SD-card dialog; see onCreate.
     */
    public static final String EXTRA_DOWNLOAD_DIR_READY = "isDownloadDirReady";
    public static final String EXTRA_ALREADY_IN_OFFLINE_MODE = "isAlreadyInOfflineMode";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no
     * instance is alive.
     */
    private static OfflineActivity instance = null;
    /**
     * Created in showTitleBar or recovered by tag after recreation; showTitle dereferences it, so
     * it must be set before any title is shown.
     */
    private SimpleTitleBarFragment titleBarFragment;

    public static OfflineActivity getInstance() {
        return instance;
    }

    /**
     * Milliseconds of the last back press at the root; it starts at 0, so the first press always
     * yields a difference far above 3000 and only shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Passes the launch extras to a new OfflineFragment and shows it, then sets the title; the
     * title bar must already exist, which setupViews ensures by calling showTitleBar first.
     */
    private void showInitialFragment() {
        OfflineFragment initialFragment = new OfflineFragment();

        initialFragment.setArguments(getIntent().getExtras());
        this.showFragment(initialFragment);
        if (IplaProcess.getInstance().isOfflineModeEnabled()) {
            showTitle(R.string.title_offline);
        }
        else {
            showTitle(R.string.no_connection);
        }
    }

    private void showTitleBar() {
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
        }

        // commitAllowingStateLoss lets the add run even after the activity state was saved, at the
        // cost of the change being lost if that saved state is restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.offline_title_top_bar_container, titleBarFragment, "OFFLINE_TITLE_BAR_FRAGMENT");
        transaction.commitAllowingStateLoss();
    }

    private void setupViews() {
        showTitleBar();
        showInitialFragment();
    }

    private void showTitle(@StringRes int titleRes) {
        titleBarFragment.setTitle(getString(titleRes));
    }

    /**
     * @param fragmentToShow the fragment that is to be shown inside offline activity
     */
    public void showFragment(Fragment fragmentToShow) {
        // Fragments other than OfflineFragment are shown only with a connection; without one the
        // request turns into a back press instead.
        if (ConnectionUtils.isConnected() || fragmentToShow instanceof OfflineFragment)
        {
            try
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // A null fragment commits nothing and adds no back stack entry.
                if (fragmentToShow != null) {
                    transaction.setCustomAnimations(
                            R.anim.fade_out,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            R.anim.fade_in);
                    transaction.replace(R.id.fragment_container_offline_part, fragmentToShow, FRAGMENT_TAG);
                    // Each shown fragment adds one back stack entry, and onBackPressed counts
                    // these entries to decide between popping and leaving.
                    transaction.addToBackStack(Integer.toString(fragmentToShow.getId()));
                    transaction.commit();
                }
            }
            catch (Exception e) {

            }
        }
        else {
            onBackPressed();
        }
    }

    public void setTitleText(String title) {
        titleBarFragment.setTitle(title);
    }

    /**
     * True maps to RESULT_OK and false to RESULT_CANCELED; the connection utility is unregistered
     * from this context before finish.
     */
    public void finishWithResult(boolean success) {
        this.setResult(success ? RESULT_OK : RESULT_CANCELED);

        ConnectionUtils.unregisterContext(this);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");
        // With more than one entry the top fragment is popped; the single remaining entry is the
        // root and is never popped here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        else {
            // a second back press within 3 seconds leaves the offline screen
            if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                this.finishWithResult(false);

                // When getInstance() is non-null, this activity and those below it in the task
                // are finished.
                if(MainActivity.getInstance() != null) {
                   this.finishAffinity();
                }
            }
            else {
                Toaster.showShort(this.getString(R.string.back_button_exit_hint), this);
            }

            // Recorded after either branch, so each press that shows the hint restarts the
            // 3-second window.
            lastBackPressTime = System.currentTimeMillis();
        }
        // Checked after any pop above: landing back on the single root entry restores the offline
        // title.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            showTitle(R.string.title_offline);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The offline app event and the tracker hit are sent before super.onCreate and on every
        // creation, including recreation after a configuration change.
        AppEvents.getInstance().sendEvent(AppEventFactory.offlineEvent(true));
        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_downloaded));
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

        // Published before the views are built, so getInstance is non-null from here until
        // onDestroy.
        instance = this;

        setContentView(R.layout.activity_offline);

        // On first creation the views are built; after recreation the fragment manager has
        // restored the title bar, so it is found by the tag used in showTitleBar and only its
        // title is reset.
        if (savedInstanceState == null) {
            setupViews();
        } else {
            titleBarFragment = (SimpleTitleBarFragment) getSupportFragmentManager().findFragmentByTag("OFFLINE_TITLE_BAR_FRAGMENT");
            showTitle(IplaProcess.getInstance().isOfflineModeEnabled() ? R.string.title_offline : R.string.no_connection);
        }

        // The launch notice appears only on first creation and only when the launcher did not mark
        // the process as already offline: an OK toast when the download directory is ready,
        // otherwise the no-SD-card dialog.
        if(savedInstanceState == null && !getIntent().getBooleanExtra(EXTRA_ALREADY_IN_OFFLINE_MODE, false)) {
            if (getIntent().getBooleanExtra(EXTRA_DOWNLOAD_DIR_READY, false))
                DialogManager.showOkToast(this, this.getResources().getString(R.string.settings_offline_stop_download));
                else
                    AppDialogs.showNoSdCardDialog(this);
            }
        }


    @Override
    protected void onDestroy() {
        // Cleared so getInstance returns null once this instance is destroyed.
        instance = null;
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Posted by OfflineFragment after a successful switch back online, or when starting that
     * switch throws; closes the screen with RESULT_OK.
     */
    @Subscribe
    public void onEvent(GoOnlineEvent event) {
        this.finishWithResult(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground while unregistering
        // happens only in onDestroy, and EventBus throws when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(GoOfflineEvent event) { showTitle(R.string.title_offline); }
}
