/*
 * Maintenance screen opened with an intent that names a mode and an error code. In TIME_LOCKED
 * mode it starts a TimeLock whose ticks update the countdown text until refresh becomes usable;
 * refresh closes the screen, and the offline button switches the app to offline mode. In GM_LOCKED
 * mode it loads the configured maintenance page instead. While the countdown runs, back exits the
 * app.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.models.MaintenanceState;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MaintenanceModeActivity extends Activity {
    /**
     * Copied from MaintenanceConfig.pageUrl when this class is initialised, so later changes to
     * that static field are not seen here.
     */
    private static final String defaultPageUrl = MaintenanceConfig.pageUrl;
    private String loadedPageUrl;
    private MaintenanceModes.MODE mode;
    private String reasonErrorCodeText;
    private TimeLock timeLock;
    /**
     * True from startTimeLock until the countdown finishes; isAppLocked reads it, and
     * ActivityCountdownListener clears it on the timer thread.
     */
    boolean lockEnabled;
    final private String logTag = "MaintenanceMode";
    /**
     * Prefix and unit strings loaded in startTimeLock; ActivityCountdownListener.onTick joins them
     * with the seconds left.
     */
    String countdownText;
    String timeValueText;
    /**
     * Stays -1 when the intent has no extras; with extras but no error code key, getInt returns 0.
     * Only values above 0 are shown on screen.
     */
    private int errorCode = -1;

    MaintenanceModeInterfaceController interfaceController;
    private boolean isTv;

    /**
     * GM_LOCKED never counts as locked; TIME_LOCKED counts as locked only while lockEnabled is
     * true, that is, until the countdown finishes.
     */
    private boolean isAppLocked() {
        boolean ret = false;
        if (mode != MaintenanceModes.MODE.GM_LOCKED) {
            if (mode == MaintenanceModes.MODE.TIME_LOCKED) {
                ret = lockEnabled;
            }
        }
        DebugLog.verbose(logTag, "App lock check, enabled: " + ret);
        return ret;
    }

    /**
     * Builds an Exception only to carry the message, and hands it to AppUtils.logException
     * together with the mode and the TV flag; nothing is thrown.
     */
    private void reportMaintenanceMode() {
        String info = "Maintenance mode: " + mode.toString() + ", leanback: " + this.isTv;
        Exception ex;
        if (mode == MaintenanceModes.MODE.GM_LOCKED) {
            ex = new Exception("GM maintenance mode activated, reason code: " + errorCode);
            AppUtils.logException(info, ex);
        } else if (mode == MaintenanceModes.MODE.TIME_LOCKED) {
            ex = new Exception("Time lock mode activated, reason code: " + errorCode);
            AppUtils.logException(info, ex);
        } else {
            ex = new Exception("Maintenance activity started in unknown mode, reason code: " + errorCode);
            AppUtils.logException(info, ex);
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(logTag, "Back pressed clicked");
        // While locked, back press exits instead of revealing the screens underneath. It finishes
        // this activity, the TV home screen on TV, and the instance from
        // MainActivity.getInstance(), each only when present.
        if (isAppLocked()) {
            DebugLog.verbose(logTag, "Finish on back clicked");
            finish();
            if(ScreenUtils.isTelevision()) {
                if(TvHomeScreenActivity.instance != null) {
                    TvHomeScreenActivity.instance.finish();
                }
            }
            if(MainActivity.getInstance() != null) {
                MainActivity.getInstance().finish();
            }

        } else {
            DebugLog.verbose(logTag, "Close maintenance mode activity");
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.isTv = ScreenUtils.isTelevision();
        if (this.isTv) {
            setContentView(R.layout.activity_maintenance_mode_tv);
        } else {
            setContentView(R.layout.activity_maintenance_mode);
        }
        // Must follow setContentView, because the controller binds its views from the activity's
        // layout.
        interfaceController = new MaintenanceModeInterfaceController(this);
        // Default when the intent carries no extras; MODE.parse also falls back to TIME_LOCKED for
        // a missing or unknown mode string.
        this.mode = MaintenanceModes.MODE.TIME_LOCKED;
        if (getIntent() != null && getIntent().getExtras() != null) {
            String extraMode = getIntent().getExtras().getString("maintenanceMode");
            this.mode = MaintenanceModes.MODE.parse(extraMode);
            errorCode = getIntent().getExtras().getInt("maintenanceModeErrorCode");
        }
        initMode();
        reportMaintenanceMode();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer before the controller is cleared below, so no further ticks are
        // scheduled against it.
        if (this.timeLock != null) {
            this.timeLock.destroy();
        }
        this.timeLock = null;
        this.interfaceController = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaintenanceState maintenanceState) {
        boolean locked = maintenanceState.enabled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on every return to the foreground, so the check avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initMode() {
        DebugLog.verbose(this.logTag, "Init maintenance mode activity with mode " + this.mode + ", reason error code " + this.errorCode);
        if (mode == MaintenanceModes.MODE.GM_LOCKED) {
            loadMaintenancePage();
        } else if (mode == MaintenanceModes.MODE.TIME_LOCKED) {
            startTimeLock();
        } else {
            finish();
        }
    }

    /**
     * showWebPage hides the web view and installs MaintenanceWebViewClient, which shows the view
     * once the page finishes loading.
     */
    private void loadMaintenancePage() {
        interfaceController.showWebPage();
        loadedPageUrl = defaultPageUrl;
        DebugLog.verbose(this.logTag, "Load page " + loadedPageUrl);
        interfaceController.getWebView().loadUrl(loadedPageUrl);
    }

    /**
     * lockEnabled and the texts are set before the timer starts, because the first tick fires
     * immediately and onTick reads the texts. Example: a countdown of 12 shows 11 at once, and the
     * twelfth tick, about 11 seconds later, unlocks.
     */
    private void startTimeLock() {
        this.lockEnabled = true;
        this.countdownText = getString(R.string.maintenance_mode_countdown_text);
        this.timeValueText = getString(R.string.maintenance_mode_time_value_text);
        this.reasonErrorCodeText = getString(R.string.maintenance_mode_reason_error_code_text);
        this.interfaceController.showCountdown();
        timeLock = new TimeLock(MaintenanceConfig.randomCountdown(), new ActivityCountdownListener(this));
        if (this.errorCode > 0) {
            this.interfaceController.showErrorCode(this.reasonErrorCodeText + " " + this.errorCode);
        }
        interfaceController.setRefreshListener(new CloseClickListener(this));
        interfaceController.setOfflineListener(new OfflineModeClickListener(this));
        timeLock.start();
    }

    /**
     * Pauses any running downloads and ignores failures, so offline mode still opens. It then
     * switches the process to offline mode, launches the offline screen and closes this one.
     */
    final void openOfflineMode() {
        try {
            if (IplaProcess.getInstance().getDownloadManager().isDownloading()) {
                IplaProcess.getInstance().getDownloadManager().pauseDownloads();
            }
        } catch (Throwable th) {
            DebugLog.debug(this.logTag, "Exception during offline download pause");
        }
        IplaProcess.getInstance().setOfflineMode(true);
        OfflineActivityLauncher.start(MainActivity.getInstance(), IplaProcess.getInstance().getDownloadManager().isDownloading(), false);
        finish();
    }
}
