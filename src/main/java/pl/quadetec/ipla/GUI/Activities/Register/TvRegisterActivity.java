/*
 * Drives TV registration as a sequence of fragments in one container, reacting to events on the
 * shared EventBusHolder bus from onStart until onDestroy. The options screen comes first, and
 * choosing a portal swaps in the register form. A RegisterRequestEvent stores the login, password,
 * consent ids and account type and sends the register request. RegisterProcessSuccessEvent steps
 * then lead through native registration, login and, for plus accounts, connection confirmation to
 * the summary. registerResult collects the registered, loggedIn and plusConfirmed flags, and
 * finishWithResult turns them into the result code. Rules screens started for result (codes 669
 * and 5000) either log in with the credentials they return or fall back to the summary.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.ExtraParams;
import app.session.BackendErrorMapper;
import app.session.StatusCodeMapper;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.Events.ErrorMessageEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.PortalTypeEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterCompleteEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterPortalEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterRequestEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterSuccessEvent;
import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterFragment;
import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterOptionsFragment;
import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterPlusConfirmFragment;
import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterSummaryFragment;
import pl.quadetec.ipla.GUI.Activities.Register.TvFragments.TvRegisterTransboundaryInfoFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelSupportFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Constants;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvRegisterActivity extends BaseActivity {
    private static final String TAG = "TvRegisterActivity";
    /**
     * Result code for registered but not logged in; RESULT_OK means both, and RESULT_CANCELED
     * means not registered.
     */
    public final static int RESULT_OK_CODE = 2;
    /**
     * RegisterLauncher uses this request code for both this activity and RegisterActivity.
     */
    public final static int REGISTER_REQUEST_CODE = 3000;

    /**
     * Every content fragment is placed under this tag, so findFragmentByTag returns whichever
     * screen is current.
     */
    private static final String REGISTER_FRAGMENT_TAG = "RegisterActivityFragmentTag";
    @IdRes
    private static final int fragmentContainerId = R.id.activity_tv_register_container;
    private static final String REGISTER_FAILED_DIALOG_TAG = "register_failed_dialog";

    /**
     * One spinner instance is reused; the isAdded checks in showSpinner and hideSpinner keep it
     * from being added twice or removed when absent.
     */
    private LoadingWheelSupportFragment progressFragment = new LoadingWheelSupportFragment();

    /**
     * Replaced by a new instance on each IPLA or PLUS portal choice (with true for PLUS), so flags
     * from an earlier attempt don't carry over.
     */
    private RegisterResult registerResult = new RegisterResult();

    /**
     * These are filled from RegisterRequestEvent and read by later steps; they stay null until a
     * request event arrives.
     */
    private String login;
    private String password;
    private ACCOUNT_TYPE accountType;
    private List<Integer> consentIds;
    private String plusMsisdn;
    /**
     * Set on each request; it decides whether LOGIN success goes on to plus confirmation or
     * straight to the summary.
     */
    boolean isPlus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_register);

        TvRegisterOptionsFragment optionsFragment = new TvRegisterOptionsFragment();
        // The first screen is added without a back stack entry, so while it is shown the back
        // stack count is 0.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_tv_register_container, optionsFragment, REGISTER_FRAGMENT_TAG).commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // On key-down, the current fragment gets the key first if it implements
            // Keyboard.KeyDownListener, and returning true there consumes it. Key-up and
            // unconsumed keys go through normal dispatch.
            if (getSupportFragmentManager().findFragmentById(fragmentContainerId) instanceof Keyboard.KeyDownListener
                && ((Keyboard.KeyDownListener) getSupportFragmentManager().findFragmentById(fragmentContainerId)).onKeyDown(event.getKeyCode(), event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(REGISTER_FRAGMENT_TAG);
            // A current fragment that implements UpdateCallback takes over back handling: onUpdate
            // is called and nothing is popped.
            if (fragment instanceof UpdateCallback) {
                DebugLog.verbose(TAG, "onBackPressed - backButtonListener");
                ((UpdateCallback) fragment).onUpdate();
                return;
            }
            // With an empty back stack the activity finishes with a code built from
            // registerResult; for example, registered but not logged in gives RESULT_OK_CODE (2).
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                DebugLog.verbose(TAG, "onBackPressed - 0 count");
                finishWithResult(registerResult.registered, registerResult.loggedIn);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions above are only printed, and default back handling then runs.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.verbose(TAG, "onActivityResult - isUserLogged: " + AccountManager.getInstance().isLoggedIn());
        // For 669, OK reads the returned credentials, shows the spinner and logs in; any other
        // result shows the summary.
        if (requestCode == 669) {
            DebugLog.verbose(TAG, "onActivityResult - PrivacyRulesActivity");
            if (resultCode == RESULT_OK) {
                AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                showSpinner();
                RegisterRequests.loginAccount(credentials.login, credentials.password, credentials.accountType);
            } else {
                showSummary();
            }
        } else if (requestCode == 5000) {
            DebugLog.verbose(TAG, "onActivityResult - UnacceptedRulesActivity");
            // Unlike the 669 branch, OK without the credentials extra also falls back to the
            // summary.
            if (resultCode == RESULT_OK && data.hasExtra("Rules_Passed_Credentials")) {
                AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                showSpinner();
                RegisterRequests.loginAccount(credentials.login, credentials.password, credentials.accountType);
            } else {
                showSummary();
            }
        }

        // A navigation event is sent for every request code, not just the two handled above.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1,
            StatusCodeMapper.mapPlayerError(requestCode), true));

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistered only here, not in onStop, so events posted while the activity is stopped
        // still reach it.
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check matters because the registration survives onStop, and EventBus
        // throws when a subscriber is registered twice.
        if (!EventBusHolder.getBus().isRegistered(this)) {
            EventBusHolder.getBus().register(this);
        }
    }

    /**
     * Replaces the current screen with the summary for the stored login and the current
     * registerResult, adds it to the back stack, and removes the spinner.
     */
    void showSummary() {
        TvRegisterSummaryFragment registerFragment = TvRegisterSummaryFragment.newInstance(login, registerResult);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, registerFragment, REGISTER_FRAGMENT_TAG).addToBackStack("registerSummary").commit();
        hideSpinner();
    }

    /**
     * Removes the loading spinner fragment if it is shown.
     */
    public void hideSpinner() {
        // Any Throwable from the transaction is caught and printed, so callers can hide the
        // spinner without guarding the call.
        try {
            if (progressFragment != null && progressFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(progressFragment).commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading spinner fragment if it is not shown yet.
     */
    public void showSpinner() {
        try {
            if (progressFragment != null && !progressFragment.isAdded()) {
                // The spinner goes into its own container, separate from the content fragments, so
                // it is layered alongside the current screen instead of replacing it.
                getSupportFragmentManager().beginTransaction().add(R.id.activity_tv_register_spinner_container, progressFragment).commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(PortalTypeEvent event) {
        DebugLog.verbose(TAG, "tvRegisterTypeSelectEvent");
        String loadedPage = null;
        Bundle args = new Bundle();
        // IPLA and PLUS each reset registerResult and open the register form with the matching
        // PORTAL_TYPE under keyType. Other portal types leave loadedPage null, so no page view is
        // sent.
        switch (event.portalType) {
            case IPLA:
                registerResult = new RegisterResult();
                TvRegisterFragment registerFragment = new TvRegisterFragment();
                args.putSerializable("keyType", Constants.PORTAL_TYPE.IPLA);
                registerFragment.setArguments(args);

                getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, registerFragment, REGISTER_FRAGMENT_TAG).addToBackStack("register").commit();
                loadedPage = IplaProcess.getInstance().getString(R.string.gemius_prism_register_tv_ipla);
                break;
            case PLUS:
                registerResult = new RegisterResult(true);
                registerFragment = new TvRegisterFragment();
                args.putSerializable("keyType", Constants.PORTAL_TYPE.PLUS);
                registerFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, registerFragment, REGISTER_FRAGMENT_TAG).addToBackStack("register").commit();

                loadedPage = IplaProcess.getInstance().getString(R.string.gemius_prism_register_tv_plus);
                break;
        }

        if (loadedPage != null) {
            // Tracking failures are swallowed so they can't interrupt the screen change.
            try {
                IplaProcess.getInstance().sendPageView();
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", loadedPage);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void onEvent(RegisterPortalEvent event) {
        // Sends a register-start app event and opens the form built from the event's portals and
        // type. Unlike PortalTypeEvent, it keeps the current registerResult.
        AppEvents.getInstance().sendEvent(AppEventFactory.registerStartEvent(BackendErrorMapper.toExtraAccountType(event.portalType)));
        TvRegisterFragment registerFragment = TvRegisterFragment.newInstance(event.portals, event.portalType);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, registerFragment, REGISTER_FRAGMENT_TAG).addToBackStack("register").commit();
    }

    @Subscribe
    public void onEvent(RegisterRequestEvent event) {
        DebugLog.verbose(TAG, "registerClickEvent");
        showSpinner();
        // These values are kept for the later native-registration, login, confirmation and summary
        // steps.
        login = event.login;
        password = event.password;
        consentIds = event.portals;
        accountType = event.accountType;

        // For PLUS, the event's token is stored as plusMsisdn and registration goes through
        // registerWithToken. Every other account type uses registerAccount.
        if (accountType == ACCOUNT_TYPE.PLUS) {
            plusMsisdn = event.token;
            isPlus = true;
            RegisterRequests.registerWithToken(login, password, plusMsisdn);
        } else {
            isPlus = false;
            RegisterRequests.registerAccount(login, password);
        }
    }

    @Subscribe
    public void onEvent(RegisterProcessSuccessEvent event) {
        DebugLog.verbose(TAG, "registerProcessSuccessEvent");
        switch (event.type) {
            case REGISTER:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - REGISTER");
                // Marks the account registered, keeps the spinner up and starts native
                // registration with the stored consent ids. The register-end app event is sent
                // right away.
                registerResult.registered = true;
                showSpinner();
                RegisterRequests.registerNative(login, password, consentIds);
                AppEvents.getInstance().sendEvent(AppEventFactory.registerEndEvent(BackendErrorMapper.toExtraAccountType(accountType)));
                break;
            case CONFIRM_PLUS_CONNECTION:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - CONFIRM_PLUS_CONNECTION");
                // Confirmation of the plus connection ends at the summary.
                registerResult.plusConfirmed = true;
                showSummary();
                break;
            case LOGIN:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - LOGIN");
                registerResult.loggedIn = true;
                // After login, plus accounts still need the connection confirmed for plusMsisdn,
                // while other accounts go to the summary.
                if (isPlus) {
                    showSpinner();
                    RegisterRequests.confirmRegistration(plusMsisdn);
                } else {
                    showSummary();
                }
                break;

        }
    }

    @Subscribe
    public void onEvent(RegisterStartEvent event) {
        DebugLog.verbose(TAG, "registerFinishEvent");
        // Finishes with a code built from registerResult; for example, registered and logged in
        // gives RESULT_OK.
        finishWithResult(registerResult.registered, registerResult.loggedIn);
    }

    @Subscribe
    public void onEvent(RegisterCompleteEvent event) {
        // Shows the transboundary info screen and puts it on the back stack.
        TvRegisterTransboundaryInfoFragment fragment = TvRegisterTransboundaryInfoFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, fragment, REGISTER_FRAGMENT_TAG).addToBackStack("registerTransboundaryInfo").commit();
    }

    @Subscribe
    public void onEvent(RegisterErrorEvent event) {
        DebugLog.verbose(TAG, "registerErrorEvent - isCritical:" + event.closable + " error: " + event.message);
        // When closable is false, the failure is reported as a register-end app event carrying the
        // event's error code and is shown in an OK dialog. When closable is true, the flow moves
        // to the summary instead.
        if (!event.closable) {
            ExtraParams.AccountType type = BackendErrorMapper.toExtraAccountType(accountType);
            BackendErrorInfo backendError = new BackendErrorInfo(event.errorCode);
            AppEvents.getInstance().sendEvent(AppEventFactory.registerEndEvent(type, null, backendError));
            showErrorDialog(event.message);
        } else {
            showSummary();
        }
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        DebugLog.verbose(TAG, "registerPlusConfirmationRequiredEvent");
        // Opens plus verification for the msisdn stored by the most recent PLUS request.
        showPlusNumberVerification(plusMsisdn);
    }

    @Subscribe
    public void onEvent(ErrorMessageEvent event) {
        DebugLog.verbose(TAG, "registerAcceptRulesRequiredEvent - ruleType: " + event.message);
        // The event's message is used as the rules type. The check runs with NATIVE as the account
        // type for the stored login and password, whatever type was requested.
        handleUnacceptedRules(login, password, ACCOUNT_TYPE.NATIVE, event.message);
    }

    private void showPlusNumberVerification(String msisdn) {
        DebugLog.verbose(TAG, "showPlusNumberVerificationView - msisdn: " + msisdn);
        Bundle bundle = new Bundle();
        // The number is normalized before it reaches the confirmation fragment under keyMsisdn.
        bundle.putString("keyMsisdn", PhoneNumbers.normalizePhoneNumber(msisdn));
        Fragment fragment = new TvRegisterPlusConfirmFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_tv_register_container, fragment, REGISTER_FRAGMENT_TAG).addToBackStack("plusNumberVerification")
            .commit();
        hideSpinner();
    }

    private void handleUnacceptedRules(String login, String password, ACCOUNT_TYPE type, @NonNull String ruleType) {
        DebugLog.verbose(TAG, "handleUnacceptedRules");
        // The work is handed to RegisterTask on a new thread rather than run on the UI thread.
        Thread processThread = new Thread(new RegisterTask(this, login, password, type, ruleType));
        processThread.start();
    }

    public void finishWithResult(boolean isRegistered, boolean isLogged) {
        DebugLog.verbose(TAG, "finish - isUserRegistered: " + isRegistered + " isUserLogged: " + isLogged);
        // The launching intent is reused as result data, with the stored login added under
        // keyLogin (null if no request was made).
        Intent data = getIntent();
        data.putExtra("keyLogin", login);
        int result = RESULT_CANCELED;
        // Registered and logged in gives RESULT_OK; registered only gives RESULT_OK_CODE (2); not
        // registered gives RESULT_CANCELED whatever the login state.
        if (isRegistered) {
            if (isLogged) {
                result = RESULT_OK;
            } else {
                result = RESULT_OK_CODE;
            }
        }
        setResult(result, data);
        finish();
    }

    /**
     * Shows the message in an OK dialog tagged register_failed_dialog, then removes the spinner.
     */
    private void showErrorDialog(String message) {
        TvDialogHelper.showOkDialog(message, REGISTER_FAILED_DIALOG_TAG, this);
        hideSpinner();
    }
}
