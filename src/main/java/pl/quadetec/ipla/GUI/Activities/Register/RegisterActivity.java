/*
 * Runs a multi-step account registration screen whose flow is chosen by a RegisterType id read
 * from the launching intent. onCreate sends a start analytics event, then adds a title bar and the
 * form fragment for that type. From then on, progress is driven by EventBus events. A request
 * event stores the credentials and fires the first request. Each process-success event sets a flag
 * in registerResult and triggers the next request or the summary view. Error events and returns
 * from the rules screens either retry login or fall back to the summary. finishWithResult turns
 * the accumulated flags into the activity result code.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.session.BackendErrorMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.ExtraParams;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.Events.ErrorMessageEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterCancelEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterErrorEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterRequestEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterSuccessEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Fragments.RegisterCpFragment;
import pl.quadetec.ipla.GUI.Activities.Register.Fragments.RegisterFragment;
import pl.quadetec.ipla.GUI.Activities.Register.Fragments.RegisterPlusVerificationFragment;
import pl.quadetec.ipla.GUI.Activities.Register.Fragments.RegisterSummaryFragment;
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class RegisterActivity extends BaseActivity {
    /**
     * Returned as the result code when the user registered but did not end up logged in. It is
     * distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int REQUEST_REGISTER_FLOW = 2;

    public static final int REGISTER_DELAY_MILLIS = 3 * 1000;
    /**
     * One tag is shared by the form, verification and summary fragments, so onBackPressed can find
     * whichever one is current with a single findFragmentByTag.
     */
    private static final String REGISTER_FRAGMENT_TAG = "RegisterActivityFragmentTag";
    private static final String TAG = "RegisterActivity";

    @IdRes
    private static final int CONTENT_CONTAINER_ID = R.id.register_content_container;

    /**
     * The intent extra holds a RegisterType id. A missing extra defaults to 0, which matches no
     * type, so fromId falls back to NATIVE.
     */
    public static final String REGISTER_TYPE_PARAMETER_KEY = "REGISTER_TYPE_PARAMETER_KEY";
    private RegisterType registerType;


    /**
     * Accumulates which steps succeeded. It is replaced each time the form is shown, handed to the
     * summary fragment, and read when the activity finishes.
     */
    private RegisterResult registerResult = new RegisterResult();


    private SimpleTitleBarFragment titleBarFragment;
    /**
     * login, password, msisdn and acceptedRuleIds come from the last RegisterRequestEvent and are
     * reused by later steps, so they stay null until such an event arrives.
     */
    private String login;
    private String password;
    private String msisdn;
    /**
     * Decides whether a LOGIN success goes on to confirmRegistration or straight to the summary
     * view.
     */
    boolean isPlusAccount;
    private ACCOUNT_TYPE accountType;
    private List<Integer> acceptedRuleIds;



    View loadingLayout;

    /**
     * Posts to the main looper, so it may be called from any thread. The runnable runs after the
     * main thread finishes its current work.
     */
    final void hideLoading() {
        new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this));
    }

    /**
     * NATIVE and PLUS both use RegisterFragment with the intent extras as arguments, while CP uses
     * RegisterCpFragment without arguments. Only PLUS builds a RegisterResult flagged as a PLUS
     * registration. fromId never returns null, so one case always matches.
     */
    private void showRegisterFragment() {

        Fragment registerFragment = null;

        switch (registerType) {
            case NATIVE:
                registerResult = new RegisterResult();
                DebugLog.verbose("RegisterActivity", "native registration");
                registerFragment = new RegisterFragment();
                registerFragment.setArguments(getIntent().getExtras());
                FragmentNavigator.addFragment(this, REGISTER_FRAGMENT_TAG, R.id.register_content_container, registerFragment);
                setTitleRes(R.string.register_ipla);
                break;
            case CP:
                registerResult = new RegisterResult();
                DebugLog.verbose("RegisterActivity", "cp registration");
                registerFragment = new RegisterCpFragment();
                FragmentNavigator.addFragment(this, REGISTER_FRAGMENT_TAG, R.id.register_content_container, registerFragment);
                setTitleRes(R.string.register_cp);
                break;
            case PLUS:
                DebugLog.verbose("RegisterActivity", "plus registration");
                registerResult = new RegisterResult(true);
                registerFragment = new RegisterFragment();
                registerFragment.setArguments(getIntent().getExtras());
                FragmentNavigator.addFragment(this, REGISTER_FRAGMENT_TAG, R.id.register_content_container, registerFragment);
                setTitleRes(R.string.register_plus);
                break;
        }

    }

    private void showTitleBar() {
        // Keeps the existing instance if one was already created, so the same fragment object is
        // added again.
        if (titleBarFragment == null){
            titleBarFragment = new SimpleTitleBarFragment();
        }
        FragmentNavigator.addFragment(this, "REGISTER_TITLE_BAR_FRAGMENT", R.id.register_title_top_bar_container, titleBarFragment);
    }

    /**
     * The title bar must be added first, because showRegisterFragment calls setTitleRes, which
     * dereferences titleBarFragment.
     */
    private void setupViews() {
        showTitleBar();
        showRegisterFragment();
    }


    final void showLoading() {
        new Handler(Looper.getMainLooper()).post(new ShowProgressRunnable(this));
    }

    final void showRegistrationSuccessView() {
        DebugLog.verbose(TAG, "showRegistrationSuccessView");
        // The summary fragment is built from the current login and the flags gathered so far, so
        // any flag set later is not reflected in this instance.
        FragmentNavigator.replaceFragment(this, REGISTER_FRAGMENT_TAG, R.id.register_content_container, RegisterSummaryFragment.newInstance(login, registerResult), true);
        hideLoading();
    }

    private void showPlusNumberVerificationView(String msisdn) {
        DebugLog.verbose(TAG, "showPlusNumberVerificationView - msisdn: " + msisdn);
        Bundle args = new Bundle();
        // The number is normalized before it is passed to the verification fragment under
        // "keyMsisdn".
        args.putString("keyMsisdn", PhoneNumbers.normalizePhoneNumber(msisdn));
        Fragment f = new RegisterPlusVerificationFragment();
        f.setArguments(args);
        FragmentNavigator.replaceFragment(this, REGISTER_FRAGMENT_TAG, R.id.register_content_container, f, false);
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.verbose(TAG, "onActivityResult - isUserLogged: " + AccountManager.getInstance().isLoggedIn());
        // Both request codes follow the same pattern: an OK result with passed credentials shows
        // loading and logs in with them, and anything else shows the summary. Case 669 expects
        // non-null data carrying "Rules_Passed_Credentials" whenever the result is OK, while case
        // 5000 checks for the extra first.
        switch (requestCode) {
            // returned from the privacy rules screen
            case 669:
                DebugLog.verbose(TAG, "onActivityResult - PrivacyRulesActivity");
                if (resultCode == RESULT_OK) {
                    AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                    showLoading();
                    RegisterRequests.loginAccount(credentials.login, credentials.password, credentials.accountType);
                } else {
                    showRegistrationSuccessView();
                }
                break;
            // returned from the unaccepted rules screen
            case 5000:
                DebugLog.verbose(TAG, "onActivityResult - UnacceptedRulesActivity");
                if (resultCode == RESULT_OK && data.hasExtra("Rules_Passed_Credentials")) {
                    AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                    showLoading();
                    RegisterRequests.loginAccount(credentials.login, credentials.password, credentials.accountType);
                } else {
                    showRegistrationSuccessView();
                }
                break;
        }
        // Forwarded to super for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A current fragment implementing UpdateCallback takes over the back press entirely.
     * Otherwise, an empty back stack finishes the activity with the current flags, and a non-empty
     * one is popped.
     */
    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(REGISTER_FRAGMENT_TAG);
        if (currentFragment instanceof UpdateCallback) {
            ((UpdateCallback) currentFragment).onUpdate();
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finishWithResult(registerResult.registered, registerResult.loggedIn);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Defaults to -1 when the caller gave no source view id.
        int sourceId = getIntent().getIntExtra("appeventsSourceViewId", -1);

        // The orientation is locked before the layout is inflated.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_register);

        registerType = RegisterType.fromId(getIntent().getIntExtra(REGISTER_TYPE_PARAMETER_KEY, 0));

        // The start event is sent on every onCreate, recreation included, whereas the navigation
        // event below is sent only on a fresh start.
        AppEvents.getInstance().sendEvent(AppEventFactory.registerStartEvent(BackendErrorMapper.toAccountType(registerType)));

        this.loadingLayout = findViewById(R.id.register_loading_layout);

        setupViews();

        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, sourceId));
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.verbose(TAG, "onDestroy");
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RegisterRequestEvent registerRequestEvent) {
        // For PLUS, the event's token is stored as msisdn and registration goes through
        // registerWithToken. Every other account type uses registerAccount with just the login and
        // password.
        DebugLog.verbose(TAG, "registerClickEvent");

        showLoading();
        login = registerRequestEvent.login;
        password = registerRequestEvent.password;
        accountType = registerRequestEvent.accountType;
        acceptedRuleIds = registerRequestEvent.portals;

        if (accountType == ACCOUNT_TYPE.PLUS) {
            msisdn = registerRequestEvent.token;
            isPlusAccount = true;
            RegisterRequests.registerWithToken(login, password, msisdn);
        } else {
            isPlusAccount = false;
            RegisterRequests.registerAccount(login, password);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.verbose(TAG, "onStart");

        // EventBus throws if the same subscriber registers twice. onStart runs again after each
        // onStop, and unregistering happens only in onDestroy, so the check is needed.
        if (!EventBusHolder.getBus().isRegistered(this))
            EventBusHolder.getBus().register(this);
    }

    /**
     * A null message is replaced by the unknown_error string. The dialog shows one OK button wired
     * to a RegisterClickListener that receives the same text, and loading is hidden afterwards.
     */
    private void showErrorDialog(String error) {

        DebugLog.verbose(TAG, "showErrorDialog");

        if (error == null) {
            error = IplaProcess.getInstance().getString(R.string.unknown_error);
        }

        DialogManager.showToastDialog(RegisterActivity.this,
                0,
                error,
                null,
                IplaProcess.getInstance().getString(R.string.ok),
                null,
                new RegisterClickListener(this, error),
                true);

        hideLoading();
    }

    /**
     * Requires titleBarFragment to be non-null, which showTitleBar guarantees when called first.
     */
    private void setTitleRes(int idRes) {
        titleBarFragment.setTitle(getString(idRes));
    }

    /**
     * Registered and logged in gives RESULT_OK, registered only gives 2, and not registered gives
     * RESULT_CANCELED whatever isUserLogged is. For example, (true, false) yields 2. The launching
     * intent is returned with "keyLogin", which is null if no request was made.
     */
    public void finishWithResult(boolean isUserRegistered, boolean isUserLogged) {
        DebugLog.verbose(TAG, "finish - isUserRegistered: " + isUserRegistered + " isUserLogged: " + isUserLogged);
        Intent data = getIntent();
        data.putExtra("keyLogin", login);

        int resultCode;
        if (isUserRegistered) {
            resultCode = isUserLogged ? RESULT_OK : REQUEST_REGISTER_FLOW;
        } else {
            resultCode = RESULT_CANCELED;
        }
        setResult(resultCode, data);
        finish();
    }

    /**
     * RegisterProcessRunnable runs on a new background thread, so any UI work it triggers has to
     * come back through the main looper.
     */
    private void handleUnacceptedRules(String login, String password, ACCOUNT_TYPE accountType, @NonNull String token) {
        DebugLog.verbose(TAG, "handleUnacceptedRules");
        new Thread(new RegisterProcessRunnable(this, login, password, accountType, token)).start();
    }

    /**
     * REGISTER marks registered, sends registerNative with the stored accepted rule ids, and
     * reports the end event. LOGIN marks loggedIn, then confirms the PLUS number or shows the
     * summary. CONFIRM_PLUS_CONNECTION marks plusConfirmed and shows the summary. Any other type
     * is ignored.
     */
    @Subscribe
    public void onEvent(RegisterProcessSuccessEvent event) {
        DebugLog.verbose(TAG, "registerProcessSuccessEvent");

        switch (event.type) {
            case REGISTER:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - REGISTER");
                registerResult.registered = true;
                showLoading();

                RegisterRequests.registerNative(login, password, acceptedRuleIds);

                AppEvents.getInstance().sendEvent(AppEventFactory.registerEndEvent(BackendErrorMapper.toAccountType(registerType)));
                break;

            case LOGIN:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - LOGIN");

                registerResult.loggedIn = true;

                if (isPlusAccount) {
                    showLoading();
                    RegisterRequests.confirmRegistration(msisdn);
                } else {
                    showRegistrationSuccessView();
                }
                break;

            case CONFIRM_PLUS_CONNECTION:
                DebugLog.verbose(TAG, "registerProcessSuccessEvent - CONFIRM_PLUS_CONNECTION");
                registerResult.plusConfirmed = true;
                showRegistrationSuccessView();
                break;
        }
    }

    /**
     * Reports the end of registration with the ICOK account type, then finishes as registered and
     * logged in, which gives RESULT_OK.
     */
    @Subscribe
    public void onEvent(RegisterCancelEvent registerCpFinishEvent) {
        DebugLog.verbose(TAG, "registerCpFinishEvent");
        AppEvents.getInstance().sendEvent(AppEventFactory.registerEndEvent(ExtraParams.AccountType.ICOK));
        finishWithResult(true, true);
    }

    /**
     * Finishes with whatever flags have been gathered so far. With none set, the result is
     * RESULT_CANCELED.
     */
    @Subscribe
    public void onEvent(RegisterStartEvent registerFinishEvent) {
        DebugLog.verbose(TAG, "registerFinishEvent");
        finishWithResult(registerResult.registered, registerResult.loggedIn);
    }

    @Subscribe
    public void onEvent(RegisterErrorEvent registerErrorEvent) {
        DebugLog.verbose(TAG, "registerErrorEvent - isCritical:" + registerErrorEvent.closable + " error: " + registerErrorEvent.message);
        // A non-closable error reports an end event carrying the backend error code and shows the
        // error dialog. A closable one skips analytics and shows the summary.
        if (!registerErrorEvent.closable) {

            ExtraParams.AccountType atype = BackendErrorMapper.toAccountType(registerType);
            BackendErrorInfo berrInfo = new BackendErrorInfo(registerErrorEvent.errorCode);

            AppEvents.getInstance().sendEvent(AppEventFactory.registerEndEvent(atype, null, berrInfo));
            showErrorDialog(registerErrorEvent.message);
        } else {
            showRegistrationSuccessView();
        }
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent registerPlusConfirmationRequiredEvent) {
        DebugLog.verbose(TAG, "registerPlusConfirmationRequiredEvent");
        // Uses the msisdn stored by a PLUS request, which is null if the last request was not
        // PLUS.
        showPlusNumberVerificationView(msisdn);
    }

    @Subscribe
    public void onEvent(ErrorMessageEvent registerAcceptRulesRequiredEvent) {
        DebugLog.verbose(TAG, "registerAcceptRulesRequiredEvent" + " - ruleType: " + registerAcceptRulesRequiredEvent.message);
        // The event message is passed on as the rules token, and the account type is always NATIVE
        // regardless of the stored accountType.
        handleUnacceptedRules(login, password, ACCOUNT_TYPE.NATIVE, registerAcceptRulesRequiredEvent.message);
    }


}
