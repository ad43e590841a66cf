/*
 * Runs the startup splash screen. It loads start data through a TaskChain, then routes the user
 * through the force-update and developer dialogs, start-rule acceptance, unaccepted account rules
 * and privacy rules, and finally starts MainActivity and finishes itself. Results arrive through
 * callbacks and a background thread (StartDataCallback, DownloadRulesTask), which call back into
 * package-visible methods such as onAutoLoginSuccess, handleUserDataState and
 * processUnacceptedRules. A step that launches another activity while paused records a pending
 * flag and its arguments, and onResume replays it. When loading fails, a refresh layout offers a
 * retry button and, if a configuration is available, an offline-mode button.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.StatusCodeMapper;
import app.stats.gemius.GemiusPrismPrefs;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.BaseRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.Common.DeveloperOptionsDialog;
import pl.quadetec.ipla.GUI.Common.ForceUpdateDialog;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.models.LoginFailedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.session.ForceUpdateChecker;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.DeveloperSettings;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

/**
 * Extended without additions by MobileLauncherActivity and LeanbackLauncherActivity.
 */
public class BaseLauncherActivity extends FragmentActivity {

  /**
   * onActivityResult treats this code and CANCEL_RESULT_CODE as a request to close the launcher,
   * for each of its three request codes.
   */
  public static final int FINISH_RESULT_CODE = 666;
  public static final int CANCEL_RESULT_CODE = -666;
  /**
   * Wait of 5000 ms, which is 5 seconds, that retryDataDownload keeps the loading wheel up before
   * reloading start data.
   */
  private static final long RETRY_DELAY_MS = 5000;
  /**
   * Package-visible so DownloadRulesTask and StartDataCallback can log under the same tag.
   */
  String TAG = "BaseLauncherActivity";
  @BindView(R.id.splash_screen_loading_wheel) LoadingWheel mLoadingWheel;
  @BindView(R.id.splash_screen_refresh_btn) Button mRefreshButton;
  @BindView(R.id.splash_screen_refresh_layout) LinearLayout mRefreshLayout;
  @BindView(R.id.splash_screen) RelativeLayout mSplashScreen;
  /**
   * The layout may lack this button, so the binding looks it up without requiring it and
   * ShowRefreshTask checks it for null.
   */
  @Nullable @BindView(R.id.splash_screen_offline_mode) Button mStartOfflineModeButton;
  /**
   * Makes handleMediaConfiguration show the developer options dialog at most once per activity
   * instance.
   */
  private boolean rulesDialogShown;
  /**
   * True between onPause and onResume; while set, each activity launch is deferred into one of the
   * pending flags below.
   */
  private boolean paused;
  /**
   * The four pending flags are checked by onResume in declaration order, and only the first set
   * flag is replayed.
   */
  private boolean pendingRuleResume;
  private boolean pendingMainStart;
  private boolean pendingRulesStart;
  private boolean pendingPrivacyRules;
  /**
   * Set by processUnacceptedRules to the "rodo" rules, or by a deferred showPrivacyRules; cleared
   * once showPrivacyRules launches, so the 5000 result branch shows the rules only if they are
   * still set.
   */
  private List<Rule> privacyRules;
  private List<Rule> otherRules;
  /**
   * Saved only when showOtherRules is deferred, so onResume can pass the same credentials again.
   */
  private AccountCredentials credentials;
  /**
   * Relogin argument kept for a deferred showPrivacyRules so onResume can replay it.
   */
  private boolean privacyRelogin; //  Info about needed relogin after privacy rules acceptance
  /**
   * Evaluated once at construction; it selects the layout, skips the portrait lock, enables the TV
   * media card and is passed to every rules launcher.
   */
  private boolean isTv = ScreenUtils.isTelevision();
  /**
   * Set by LoginFailedEvent, reset at the start of each loadAppData, and forwarded to MainActivity
   * as the "autoLoginFailed" extra.
   */
  private boolean autoLoginFailed = false;
  private LoadingWheelFragment tvMediaCardFragment = new LoadingWheelFragment();

  private void logStep(String step) {
  }

  /**
   * Posted with runOnUiThread so it can be called from any thread.
   */
  private void showLoadingWheel() {
    logStep("show loading wheel");
    runOnUiThread(new ShowLoadingTask(this));
  }

  private boolean isUserLoggedIn() {
    return AccountManager.getInstance().hasStoredCredentials();
  }

  /**
   * A user with stored credentials skips privacy rules entirely. Otherwise the unaccepted privacy
   * rules are shown with relogin true, and a null or empty list goes straight to MainActivity.
   */
  private void checkRulesAndStart() {
    if (isUserLoggedIn()) {
      startMainActivity();
    } else {
      List<Rule> filteredList;
      filteredList = PrivacyRulesManager.getInstance().filterUnaccepted(PrivacyRulesManager.getInstance().getPrivacyRules2());

      if (filteredList != null && !filteredList.isEmpty()) {
        showPrivacyRules(filteredList, true);
      } else {
        startMainActivity();
      }
    }
  }

  /**
   * Shows the start rule when the accepted version is below its priority: accepted 2 against
   * priority 3 shows it, while 3 against 3 continues. With no start rule it shows only for a
   * negative accepted version such as -1, passing null.
   */
  private void checkLastAcceptedRules() {
    int lastAcceptedVersion = PrivacyRulesManager.getInstance().getAcceptedVersion();
    DebugLog.verbose(TAG, "Last start rules accepted version: " + lastAcceptedVersion);
    Rule startRule = PrivacyRulesManager.getInstance().getStartRule();
    boolean shouldShowRules = startRule != null ? lastAcceptedVersion < startRule.getPriority() :
      lastAcceptedVersion < 0;
    if (shouldShowRules) {
      showRuleAcceptance(startRule);
    } else {
      checkRulesAndStart();
    }
  }

  /**
   * Gives a rules type only for a logged-in user whose last account error has gm code 13431. The
   * error's extra data, as a string, becomes the type, and any exception while reading it gives
   * null.
   */
  private String getUnacceptedRulesError() {
    if (!isUserLoggedIn()) return null;
    CustomException lastError = AccountManager.getInstance().getLastError();
    if (lastError == null) {
      return null;
    } else if (lastError.getGmCode() == 13431) {
      try {
        return lastError.getExtraData().toString();
      } catch (Exception e) {
        return null;
      }
    }

    return null;
  }

  /**
   * Called by StartDataCallback when the start tasks fail.
   */
  final void handleUserDataState() {
    String rulesType = getUnacceptedRulesError();
    if (rulesType != null) {
      DebugLog.verbose(TAG, "User has unaccepted rules: " + rulesType);
      // Downloads the named rules on a background thread.
      downloadUnacceptedRules(rulesType);
    } else {
      DebugLog.verbose(TAG, "User data load failed");
      // The offline button appears only when a configuration can be obtained.
      showRefreshLayout(ConfigurationManager.getInstance().getConfigurationOrLoad() != null);
    }
  }

  /**
   * Reached after successful start tasks or from RefreshClickListener.
   */
  final void onAutoLoginSuccess() {
    pl.quadetec.ipla.Media.Configuration configuration = ConfigurationManager.getInstance().getConfigurationOrLoad();
    // A true result means a dialog has taken over, so startup stops here until the dialog acts.
    if (!handleMediaConfiguration(configuration)) {
      // Page name depends on whether GemiusPrismPrefs reports a first run.
      String pageName = GemiusPrismPrefs.isFirstRun(this) ? "Interfejs/Start_Aplikacji/Pierwszy" : "Interfejs/Start_Aplikacji/Kolejny";
      GemiusPrismTracker.getClient().trackEvent(pageName, "Start", 0L);

      // Logs the inverse of autoLoginFailed as the success value.
      DebugLog.verbose(TAG, "Autologin success: " + !autoLoginFailed + ". Starting main activity");

      checkLastAcceptedRules();
    }
  }

  /**
   * False when the intent or its extras are missing or the "launchPlayerFromTvReco" flag is
   * absent.
   */
  private boolean shouldLaunchPlayerFromTvReco() {
    return getIntent() != null &&
      getIntent().getExtras() != null &&
      getIntent().getExtras().getBoolean("launchPlayerFromTvReco", false);
  }

  /**
   * Only tablets change: both buttons get weight 1.2 in landscape and 2 in portrait.
   * onConfigurationChanged re-runs this after rotation.
   */
  private void adjustButtonWeights() {
    if (ScreenUtils.isTablet()) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRefreshButton.getLayoutParams();
      LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mStartOfflineModeButton.getLayoutParams();
      if (ScreenUtils.isLandscape()) {
        params.weight = 1.2f;
        params1.weight = 1.2f;
      } else {
        params.weight = 2f;
        params1.weight = 2f;
      }
    }
  }

  private void showCommonDialog() {
    new ForceUpdateDialog().show(this);
  }

  /**
   * The dialog's click goes to RefreshClickListener, which continues startup or retries.
   */
  private void showConnectionDialog() {
    DeveloperOptionsDialog dialog = new DeveloperOptionsDialog();
    dialog.setClickListener(new RefreshClickListener(this));
    dialog.show(this);
  }

  /**
   * While paused, the call is deferred and replayed by onResume. Otherwise every extra of the
   * launcher intent is copied to MainActivity along with autoLoginFailed, and finish removes the
   * splash from the back stack.
   */
  final void startMainActivity() {
    if (paused) {
      DebugLog.error(TAG, "App paused - start main activity prevented until resume");
      pendingMainStart = true;
      return;
    }
    pendingMainStart = false;

    logStep("start main activity");

    Intent intent = new Intent(this, MainActivity.class);
    if (getIntent() != null && getIntent().getExtras() != null) {
      intent.putExtras(getIntent().getExtras());
    }
    intent.putExtra("autoLoginFailed", autoLoginFailed);
    startActivity(intent);

    finish();
  }

  private void loadOfflineConfiguration() {
    // On success, OfflineModeCallback calls startOfflineMode, which runs the offline task list
    // again with MainStartCallback.
    TaskChain taskChain = new TaskChain(TaskListFactory.createOfflineTasks(), new OfflineModeCallback(this));
    taskChain.start();
  }

  /**
   * Runs the rules download on a new thread. A null type falls back to a fresh, uncached
   * loadAppData.
   */
  private void downloadUnacceptedRules(String rulesType) {
    if (rulesType != null) {
      Thread t = new Thread(new DownloadRulesTask(this, rulesType));
      t.start();
    } else {
      loadAppData(false);
    }
  }

  private void showRefreshLayout(boolean offlineButtonVisible) {
    logStep("show refresh layout");
    runOnUiThread(new ShowRefreshTask(this, offlineButtonVisible));
  }

  final void loadAppData(boolean shouldReadFromCache) {
    // Reset before the tasks start, so that only a LoginFailedEvent from this run marks the login
    // as failed.
    autoLoginFailed = false;
    // Only onCreate passes true to read from cache; retries and the rule paths pass false.
    TaskChain taskChain = new TaskChain(TaskListFactory.createStartTasks(shouldReadFromCache), new StartDataCallback(this));
    taskChain.start();
    // A TV launch that should open the player hides the splash and shows the loading fragment in
    // its place.
    if (this.isTv && shouldLaunchPlayerFromTvReco()) {
      mSplashScreen.setVisibility(View.GONE);
      showTvMediaCard();
    }
  }

  public void showTvMediaCard() {
    try {
      // The isAdded check keeps the fragment from being added twice. commitAllowingStateLoss lets
      // the commit go through after state is saved, and any exception is only printed.
      if (tvMediaCardFragment != null && !tvMediaCardFragment.isAdded()) {
        getFragmentManager().beginTransaction().add(R.id.tv_media_card_container, tvMediaCardFragment).commitAllowingStateLoss();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.verbose(TAG, "Base lanucher onActivityResult, request code: " + requestCode + ", result code: " + resultCode);
    // Other result codes under 6661 or 669 change nothing and leave the splash as it is.
    switch (requestCode) {
      case 6661:
        if (resultCode == Activity.RESULT_OK) {
          logStep("start rules result OK");
          // Accepting the start rule moves on to the privacy-rule check.
          checkRulesAndStart();
        } else if (resultCode == BaseLauncherActivity.FINISH_RESULT_CODE || resultCode == BaseLauncherActivity.CANCEL_RESULT_CODE) {
          logStep("privacy rules result FINISH or CANCELED");
          finish();
        }
        break;
      case 669:
        if (resultCode == Activity.RESULT_OK) {
          // A missing intent counts as no relogin.
          boolean reLogUser = data != null && data.getBooleanExtra("Rules_Accept_Re_Log_User", false);
          logStep("privacy rules result OK, re log user: " + reLogUser);
          if (reLogUser) {
            // A relogin reloads start data without cache, so the account is loaded again after the
            // rules are accepted.
            loadAppData(false);
          } else {
            startMainActivity();
          }
        } else if (resultCode == BaseLauncherActivity.FINISH_RESULT_CODE || resultCode == BaseLauncherActivity.CANCEL_RESULT_CODE) {
          logStep("privacy rules result FINISH or CANCELLED");
          finish();
        }
        break;
      case 5000:
        if (resultCode == Activity.RESULT_OK) {
          DebugLog.verbose(TAG, "Unaccepted rules activity resul OK");
          // Privacy rules split off by processUnacceptedRules are shown after the other rules,
          // with relogin false.
          if (privacyRules != null) {
            showPrivacyRules(privacyRules, false);
          } else {
            startMainActivity();
          }
        } else if (resultCode == FINISH_RESULT_CODE || resultCode == CANCEL_RESULT_CODE) {
          logStep("Unaccepted rules result FINISH or CANCELLED");
          finish();
        } else {
          DebugLog.debug(TAG, "Unaccepted rules activity unknown result");
          startMainActivity();
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    adjustButtonWeights();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only phones, which are neither tablets nor TVs, are locked to portrait.
    if (!ScreenUtils.isTablet()) {
      if (!this.isTv) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }

    if (this.isTv) {
      setContentView(R.layout.activity_launcher_tv);
    } else {
      setContentView(R.layout.activity_launcher);
    }
    // Must follow setContentView, because the binding looks up views in the window.
    ButterKnife.bind(this);
    // Needs the bound buttons, so it runs after binding.
    adjustButtonWeights();

    // Offline mode takes precedence. When connected, the first load reads from cache; with no
    // connection, the refresh layout is shown at once.
    if (IplaProcess.getInstance().isOfflineModeEnabled()) {
      loadOfflineConfiguration();
    } else if (ConnectionUtils.isConnected()) {
      this.loadAppData(true);
    } else {
      this.showRefreshLayout(ConfigurationManager.getInstance().getConfigurationOrLoad() != null);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onStart, which checks isRegistered so repeated onStart calls
    // do not register twice.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on a background thread; it only sets the flag that loadAppData clears.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(LoginFailedEvent event) {
    autoLoginFailed = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    paused = false;
    // Each replayed method clears its own pending flag once it proceeds, so a step runs once per
    // resume.
    if (pendingRuleResume) {
      showRuleAcceptance(PrivacyRulesManager.getInstance().getStartRule());
    } else if (pendingMainStart) {
      startMainActivity();
    } else if (pendingRulesStart) {
      showOtherRules(otherRules, credentials);
    } else if (pendingPrivacyRules) {
      showPrivacyRules(privacyRules, privacyRelogin);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  //region offline mode and other user actions
  @OnClick(R.id.splash_screen_refresh_btn)
  public void retryDataDownload() {
    // With a connection, it shows the wheel and after RETRY_DELAY_MS reloads start data without
    // cache through a Handler on the calling thread's looper. Without a connection, it only shows
    // a toast.
    logStep("retry configuration download");

    if (ConnectionUtils.isConnected()) {
      showLoadingWheel();
      new Handler().postDelayed(new DelayedLoadTask(this), RETRY_DELAY_MS);
    } else {
      Toaster.showLong(getString(R.string.no_internet), this);
    }
  }

  @Optional @OnClick(R.id.splash_screen_offline_mode)
  public void startOfflineMode() {
    DebugLog.verbose(TAG, "Start offline mode");

    // Sets the process-wide offline flag that onCreate reads to choose offline configuration.
    IplaProcess.getInstance().setOfflineMode(true);

    // On success, MainStartCallback starts MainActivity; on failure nothing happens.
    TaskChain taskChain = new TaskChain(TaskListFactory.createOfflineTasks(), new MainStartCallback(this));
    taskChain.start();
  }
  //endregion

  private void showOtherRules(List<Rule> rules, AccountCredentials credentials) {
    if (rules == null) {
      startMainActivity();
    }

    // Kept so onResume can replay the launch with the same list.
    otherRules = rules;
    if (paused) {
      DebugLog.error(TAG, "App paused - start rules activity prevented until resume");
      pendingRulesStart = true;
      this.credentials = credentials;
      return;
    }

    pendingRulesStart = false;
    // Launches the rules screen for the stored list, exited by a double tap.
    RulesActivityLauncher.startUnacceptedRulesWithList(
      this,
      credentials,
      rules,
      true,
      BaseRulesActivity.HowToExit.DOUBLE_TAP,
      null,
      this.isTv);
  }

  /**
   * The force-update check wins over the developer setting. A true result tells onAutoLoginSuccess
   * to stop.
   */
  private boolean handleMediaConfiguration(pl.quadetec.ipla.Media.Configuration configuration) {
    if (ForceUpdateChecker.checkForceUpdate(configuration)) {
      showCommonDialog();
      return true;
    } else if (!rulesDialogShown && DeveloperSettings.isAlwaysFinishActivitiesEnabled()) {
      rulesDialogShown = true;
      showConnectionDialog();
      return true;
    }

    return false;
  }

  /**
   * Called from DownloadRulesTask's background thread. Missing or empty rules, or missing or
   * incomplete credentials, fall back to reloading start data.
   */
  void processUnacceptedRules(List<Rule> rules, AccountCredentials credentials) {
    if (rules == null || rules.isEmpty() || credentials == null || !credentials.isComplete()) {
      loadAppData(false);
      return;
    }

    try {
      // Splits the rules by the "rodo" type. For example, 3 rules with 1 "rodo" rule show the
      // other 2 first, while the remaining one waits in privacyRules for the 5000 result branch.
      privacyRules = PrivacyRulesManager.getInstance().filterByType(rules, "rodo");
      otherRules = PrivacyRulesManager.getInstance().excludeByType(rules, "rodo");
      DebugLog.verbose(TAG, "rodo rule size: " + privacyRules.size());
      DebugLog.verbose(TAG, "other rule size: " + otherRules.size());
      boolean hasPrivacyRules = privacyRules != null && !privacyRules.isEmpty();
      boolean hasOtherRules = otherRules != null && !otherRules.isEmpty();
      DebugLog.verbose(TAG, "There is " + rules.size() + " rules to accept, privacy rules to accept: " + hasPrivacyRules + ", other rules to accept:" + hasOtherRules);

      if (hasOtherRules) {
        showOtherRules(otherRules, credentials);
      } else if (hasPrivacyRules) {
        showPrivacyRules(privacyRules, false);
      } else {
        loadAppData(false);
      }
    } catch (Exception e) {
      // Any failure while splitting or launching falls back to an uncached reload.
      DebugLog.debug(TAG, "Exception during unaccepted rules handling: " + DebugLog.getStackTraceString(e));
      loadAppData(false);
    }
  }

  private void showRuleAcceptance(Rule startRule) {
    if (paused) {
      DebugLog.error(TAG, "App paused - start rules activity prevented until resume");
      pendingRuleResume = true;
      return;
    }
    pendingRuleResume = false;

    // The start rule may be null. The error mapping comes from MainActivity's current fragment id.
    RulesActivityLauncher.startRules(this, startRule, true, this.isTv, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
  }

  private void showPrivacyRules(List<Rule> rules, boolean relogin) {
    if (paused) {
      DebugLog.error(TAG, "App paused - start rules activity prevented until resume");
      // Stores the list and relogin value so onResume can replay this call.
      pendingPrivacyRules = true;
      privacyRules = rules;
      privacyRelogin = relogin;
      return;
    }

    DebugLog.verbose(TAG, "Start accept privacy rules activity");
    pendingPrivacyRules = false;
    // Cleared before launching, so a later 5000 result does not show these rules a second time.
    privacyRules = null;
    privacyRelogin = false;
    RulesActivityLauncher.startPrivacyRulesWithStoredCredentials(this, rules, true, relogin, isTv);
  }
}
