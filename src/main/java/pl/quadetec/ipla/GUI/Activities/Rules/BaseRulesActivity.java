/*
 * Shared base for the rules screens. onCreate inflates the subclass layout, binds views and sends
 * a page view unless a stored accepted version is negative. It then reads the launch extras and
 * either shows rules passed in the intent or starts a background fetch. Accepting goes through
 * acceptRules, which starts a worker thread or shows an offline dialog. The screen ends through
 * one of three finish methods, each setting its own result, and back presses are routed by
 * howToExit; readIntentExtras fills most fields.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.LauncherActivities.BaseLauncherActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public abstract class BaseRulesActivity extends FragmentActivity {
    static final String TAG = "BaseRulesActivity";
    /**
     * Intent extra keys read by readIntentExtras; finishWithOkResult also writes
     * EXTRA_PASSED_CREDENTIALS and EXTRA_ACCEPT_RE_LOG_USER into the OK result.
     */
    public static final String EXTRA_RULES = "key_rules";
    public static final String EXTRA_ACCEPT_RULES_GM = "Rules_Accept_Rules_GM";
    public static final String EXTRA_ACCEPT_RE_LOG_USER = "Rules_Accept_Re_Log_User";
    public static final String EXTRA_USE_STORED_CREDENTIALS = "Rules_Use_Stored_Credentials";
    public static final String EXTRA_PASSED_CREDENTIALS = "Rules_Passed_Credentials";
    public static final String EXTRA_RULES_TYPE = "Rules_Rules_Type";
    public static final String EXTRA_PASSED_UNACCEPTED_RULES_ONLY = "Rules_Passed_Unaccepted_Rules_Only";
    public static final String EXTRA_HOW_TO_EXIT = "Rules_How_To_Exit";
    public static final String EXTRA_LOCKED_UNTIL_ACCEPTED = "bundleRulesLockedUntillAcceptedMode";
    public static final String EXTRA_RULES_DIALOG_TEXT = "bundleRulesDialogText";
    protected boolean useStoredCredentials;
    protected AccountCredentials passedCredentials;
    protected boolean acceptRulesGm;
    protected List<Rule> rules;
    protected String rulesType;
    protected boolean unacceptedRulesOnly;
    /**
     * Epoch millis of the last back press. It starts at 0, so the first press in DOUBLE_TAP mode
     * always counts as a first tap.
     */
    private long lastBackPressTime;
    protected boolean lockedUntilAccepted;
    /**
     * Stays NONE, which makes back cancel the screen, when the launching intent has no
     * EXTRA_HOW_TO_EXIT.
     */
    protected HowToExit howToExit = HowToExit.NONE;
    protected String dialogText;

    protected void finishCanceled() {
        DebugLog.verbose(TAG, "canceled by user");
        setResult(BaseLauncherActivity.CANCEL_RESULT_CODE);
        finish();
    }

    protected void finishWithFinishResult() {
        DebugLog.verbose(TAG, "Finish with finish result");
        setResult(BaseLauncherActivity.FINISH_RESULT_CODE);
        finish();
    }

    /**
     * Credentials go back only if some were passed in, and the re-log flag is added only when
     * acceptRulesGm is false. okIntent is the same object given to setIntent, so the extra added
     * afterwards still reaches setResult.
     */
    protected void finishWithOkResult() {
        DebugLog.verbose(TAG, "Finish with ok result");
        final Intent okIntent = new Intent();
        if (passedCredentials != null) {
            okIntent.putExtra(EXTRA_PASSED_CREDENTIALS, passedCredentials);
        }
        setIntent(okIntent);
        if (!acceptRulesGm) {
            okIntent.putExtra(EXTRA_ACCEPT_RE_LOG_USER, true);
        }
        setResult(RESULT_OK, okIntent);
        finish();
    }

    public enum HowToExit {
        NONE,
        DOUBLE_TAP,
        DIALOG
    }

    /**
     * onCreate calls getLayoutResId first. It then calls either setupRulesContent and
     * setupDescriptionTexts, when rules came in the intent, or setupLoadingView before fetching
     * them.
     */
    public abstract int getLayoutResId();

    public abstract void setupRulesContent();

    public abstract void setupDescriptionTexts();

    public abstract void setupLoadingView();

    /**
     * onBackPressed supplies the yes and no listeners in DIALOG mode; the single-button variant
     * carries the listener for the offline cases in downloadRules and acceptRules.
     */
    protected abstract void showTwoButtonDialog(View.OnClickListener yes, View.OnClickListener no);

    protected abstract void showSingleButtonDialog(View.OnClickListener yes);

    /**
     * Returns the stored credentials when EXTRA_USE_STORED_CREDENTIALS was true, otherwise the
     * passed ones. Either may be null, and callers forward the result unchecked.
     */
    protected AccountCredentials getAccountCredentials() {
        DebugLog.verbose(TAG, "Get account credentials, use stored credentials: " + useStoredCredentials);
        AccountCredentials usedCredentials;
        if (useStoredCredentials) {
            usedCredentials = AccountManager.getInstance().getStoredCredentials();
        } else {
            usedCredentials = passedCredentials;
        }
        if (usedCredentials == null) {
            DebugLog.verbose(TAG, "Used credentials null");
        } else {
            DebugLog.verbose(TAG, "Used credentials: " + usedCredentials.toString());
        }
        return usedCredentials;
    }

    /**
     * Runs after onCreate sets the default dialogText, so an EXTRA_RULES_DIALOG_TEXT value
     * overrides it. howToExit and dialogText keep their prior values when their extras are absent,
     * and rules stays null without EXTRA_RULES.
     */
    protected void readIntentExtras() {
        rules = (ArrayList<Rule>) this.getIntent().getSerializableExtra(EXTRA_RULES);
        acceptRulesGm = this.getIntent().getBooleanExtra(EXTRA_ACCEPT_RULES_GM, false);
        if (getIntent().hasExtra(EXTRA_PASSED_CREDENTIALS)) {
            passedCredentials = (AccountCredentials) this.getIntent()
                                                         .getSerializableExtra(EXTRA_PASSED_CREDENTIALS);
        }
        useStoredCredentials = this.getIntent().getBooleanExtra(EXTRA_USE_STORED_CREDENTIALS, false);
        unacceptedRulesOnly = getIntent().getBooleanExtra(EXTRA_PASSED_UNACCEPTED_RULES_ONLY, false);
        rulesType = getIntent().getStringExtra(EXTRA_RULES_TYPE);
        useStoredCredentials = this.getIntent().getBooleanExtra(EXTRA_USE_STORED_CREDENTIALS, false);
        lockedUntilAccepted = getIntent().getBooleanExtra(EXTRA_LOCKED_UNTIL_ACCEPTED, false);
        if (getIntent().hasExtra(EXTRA_HOW_TO_EXIT)) {
            howToExit = (HowToExit) getIntent().getSerializableExtra(EXTRA_HOW_TO_EXIT);
        }
        if (getIntent().hasExtra(EXTRA_RULES_DIALOG_TEXT)) {
            dialogText = getIntent().getStringExtra(EXTRA_RULES_DIALOG_TEXT);
        }
    }

    @Override
    public void onBackPressed() {

        DebugLog.verbose(TAG, "on back pressed");

        // super.onBackPressed is never called, so back never simply pops the activity. A null
        // howToExit would make this switch throw.
        switch (howToExit) {
            case DOUBLE_TAP:

                // Example: a press at t=10000 shows the hint, and a second press at t=12500 is
                // 2500 ms later, under 3000, so the screen finishes. The time is stored on every
                // press, so slow presses keep restarting the window.
                if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                    finishWithFinishResult();
                } else {
                    Toaster.showShort(getString(R.string.back_button_exit_hint), this);
                }
                lastBackPressTime = System.currentTimeMillis();
                break;
            case DIALOG:
                showTwoButtonDialog(new AcceptRulesClickListener(this), new RulesInfoClickListener(this));
                break;
            case NONE:
                finishCanceled();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any Throwable during setup, including a required view missing at bind time, finishes the
        // activity without setting a result.
        try {
            setContentView(getLayoutResId());

            // Binding must follow setContentView, because the bound views come from that layout.
            ButterKnife.bind(this);

            // page views are sent unless some accepted version is negative
            boolean hasAcceptedRules = true;
            // A failure while loading versions is ignored, and hasAcceptedRules keeps whatever it
            // held: true unless a negative version was already seen.
            try {
                Collection<Integer> versionList = PrivacyRulesManager.getInstance()
                                                                     .loadAcceptedVersions(
                                                                         PrivacyRulesManager.getInstance()
                                                                                            .getPrivacyRules2())
                                                                     .values();
                // Example: stored versions 3 and -1 give false, so no page view is sent; an empty
                // or null collection leaves the decision to getAcceptedVersion alone.
                if (versionList != null && !versionList.isEmpty()) {
                    for (Integer acceptedVersion : versionList) {
                        if (acceptedVersion < 0) {
                            hasAcceptedRules = false;
                            break;
                        }
                    }
                }
                if (PrivacyRulesManager.getInstance().getAcceptedVersion() < 0) {
                    hasAcceptedRules = false;
                }
            } catch (Exception e) {
            }

            if (hasAcceptedRules) {
                IplaProcess.getInstance().sendPageView();
            }

            dialogText = getString(R.string.rules_do_you_want_to);
            readIntentExtras();
            // Rules passed in the intent are shown at once. Otherwise the loading view appears and
            // a fetch starts with the current credentials and unacceptedRulesOnly as the reJect
            // flag.
            if (rules != null) {
                setupRulesContent();
                setupDescriptionTexts();
            } else {
                setupLoadingView();
                downloadRules(rulesType, getAccountCredentials(), unacceptedRulesOnly);
            }
            ScreenUtils.toggleFullscreen(this);
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        DebugLog.verbose(TAG, "on multiwindow changed");

        // Fullscreen is reapplied after every multi-window change, as at the end of onCreate.
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        ScreenUtils.toggleFullscreen(this);
    }

    /**
     * Offline, a single-button dialog gets a listener carrying the same arguments. Online, a null
     * rulesType starts nothing and the loading view stays; otherwise RulesFetchTask runs on a new
     * thread.
     */
    void downloadRules(final String rulesType, final AccountCredentials credentials,
                               final boolean reJect) {
        if (ConnectionUtils.isConnected()) {
            DebugLog.verbose(TAG, "download rules from ruleType=" + rulesType);
            if (rulesType != null) {
                Thread worker = new Thread(
                    new RulesFetchTask(this, reJect, credentials, rulesType));
                worker.start();
            }
        } else {
            showSingleButtonDialog(new RulesDialogClickListener(this, rulesType, credentials, reJect));
        }
    }

    /**
     * Online, a progress wheel appears and AcceptRulesTask runs on a new thread; offline, a
     * single-button dialog appears instead. Any Throwable here ends the screen through
     * finishWithOkResult.
     */
    protected void acceptRules(final List<Rule> acceptedRules, final List<Rule> rejectedRules,
                               final AccountCredentials credentials) {
        try {
            if (ConnectionUtils.isConnected()) {

                DialogManager.showProgressWheelWithTimeout(this, false);

                Thread worker = new Thread(
                    new AcceptRulesTask(this, acceptedRules, rejectedRules, credentials));
                worker.start();
            } else {
                showSingleButtonDialog(new PrivacyRulesInfoClickListener(this));
            }
        } catch (Throwable e) {
            finishWithOkResult();
        }
    }

}
