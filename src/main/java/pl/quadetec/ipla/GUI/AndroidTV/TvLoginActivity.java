/*
 * Runs the TV login flow. onCreate puts a TvLoginFragment2 into the login container, and
 * startLogin checks the typed credentials, stores them and hands them to LoginHelper, with this
 * activity as both request and result callback. Replies arrive through onSuccess, onFinished and
 * onFailure: a successful finish closes the activity, and a CustomException goes to
 * handleLoginError. When the backend's unaccepted-rules error carries extra data, the stored
 * credentials are reused on a background LoginRunnable. Screens started for a result can return
 * credentials that restart startLogin. One LoadingWheelFragment instance serves as the spinner
 * throughout.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.session.BackendErrorMapper;
import app.session.StatusCodeMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.login.TvLoginFragment2;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.Utils.PhoneNumbers;

public class TvLoginActivity extends BaseActivity implements BaseAccountManager.RequestCallback, ResultCallback {
    static final String TAG = "TvLoginActivity";
    /**
     * Tag for every login failure dialog shown through TvDialogHelper.
     */
    static final String LOGIN_FAILED_DIALOG_TAG = "login_failed_dialog";
    /**
     * Last credentials that passed validation in startLogin; handleLoginError reuses them for the
     * rules retry.
     */
    private String login;
    private String password;
    private ACCOUNT_TYPE accountType;
    /**
     * Single spinner instance that showSpinner adds and hideSpinner removes; its isAdded state
     * decides whether either call does anything.
     */
    private LoadingWheelFragment spinnerFragment = new LoadingWheelFragment();

    public enum VIEW_TYPE {
        LOGIN, REGISTER
    }

    /**
     * Shows the loading spinner if it is not shown yet
     */
    public void showSpinner() {
        try {
            // The isAdded check keeps the same fragment from being added twice.
            // commitAllowingStateLoss lets the add run even after the activity has saved its
            // state, and any Throwable is only printed.
            if (spinnerFragment != null && !spinnerFragment.isAdded()) {
                getFragmentManager().beginTransaction().add(R.id.tv_login_spinner_container, spinnerFragment).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the loading spinner if it exists
     */
    public void hideSpinner() {
        try {
            if (spinnerFragment != null && spinnerFragment.isAdded()) {
                getFragmentManager().beginTransaction().remove(spinnerFragment).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the credentials and starts the login
     *
     * @param login
     * @param password
     * @param type
     */
    public void startLogin(String login, String password, ACCOUNT_TYPE type) {
        // PLUS accounts need a login that PhoneNumbers accepts and a non-empty password; other
        // types only need both fields non-empty. Both must be non-null, since isEmpty is called on
        // them. A failed check shows a toast and returns before any field changes.
        if (type == ACCOUNT_TYPE.PLUS) {
            if (!PhoneNumbers.isValidPhoneNumber(login) || password.isEmpty()) {
                Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_plus), this);
                return;
            }
        } else {
            if (login.isEmpty() || password.isEmpty()) {
                Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_wrong_login_or_password), this);
                return;
            }
        }
        // Stored before the request so an error callback can reuse the same credentials.
        this.login = login;
        this.password = password;
        this.accountType = type;
        LoginHelper.loginUser(login, password, type, this, this, false);

        showSpinner();
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events go to the fragment in the login container, and only if it
        // implements Keyboard.KeyDownListener. When its onKeyDown returns true the event is
        // consumed; otherwise normal dispatch continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            android.support.v4.app.Fragment f = getSupportFragmentManager().findFragmentById(R.id.tv_login_container);

            if (f instanceof Keyboard.KeyDownListener) {
                if (((Keyboard.KeyDownListener) f).onKeyDown(event.getKeyCode(), event))
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Requests 669 and 5000 are handled the same way: on RESULT_OK, credentials returned
            // in the "Rules_Passed_Credentials" extra start a new login.
            case 669:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("Rules_Passed_Credentials")) {
                        AccountCredentials creds = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                        startLogin(creds.login, creds.password, creds.accountType);
                    }
                }
                break;
            case 5000:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("Rules_Passed_Credentials")) {
                        AccountCredentials creds = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
                        startLogin(creds.login, creds.password, creds.accountType);
                    }
                }
                break;
            case 3000:
                // For request 3000 an OK result closes the activity; the log line runs for any
                // result.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                DebugLog.verbose(TAG, "RegisterActivity REQUEST REGISTER");
                break;
        }
        // Runs for every request code, including ones the switch does not handle.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, StatusCodeMapper.mapPlayerError(requestCode), true));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tv_login);
        VIEW_TYPE viewType;

        // A missing intent, extras or keyType falls back to the LOGIN view.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getSerializable("keyType") == null) {
            viewType = VIEW_TYPE.LOGIN;
        } else {
            viewType = (VIEW_TYPE) getIntent().getExtras().getSerializable("keyType");
        }

        if (viewType == null) {
            finish();
            return;
        }
        TvLoginFragment2 fragment = null;
        // Only the LOGIN case creates a fragment to add to the container.
        switch (viewType) {

            case LOGIN:
                fragment = new TvLoginFragment2();
                break;

        }

        getSupportFragmentManager().beginTransaction().add(R.id.tv_login_container, fragment).commit();
    }

    /**
     * Shows the spinner, then runs LoginRunnable on a new thread with the credentials and the
     * error's extra data as a string.
     */
    private void handleUnacceptedRules(String login, String password, ACCOUNT_TYPE type, @android.support.annotation.NonNull String dataFromError) {
        DebugLog.verbose(TAG, "handleUnacceptedRules");

        showSpinner();

        new Thread(new LoginRunnable(this, login, password, type, dataFromError)).start();
    }

    @Override
    public void onSuccess(Result result, GM_REQUEST_TYPE requestType) {
        DebugLog.verbose(TAG, "On auth success ");
    }

    @Override
    public void onFinished(boolean success) {
        DebugLog.verbose(TAG, "On login process finished, success: " + success);
        // A successful login reports a login event with the mapped login method and closes the
        // activity; a false result does nothing here.
        if (success) {
            AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(BackendErrorMapper.getLoginMethod()));

            DebugLog.verbose(TAG, "Finish activity");
            finish();
        }
    }

    @Override
    public void onFailure(Exception exception, GM_REQUEST_TYPE type) {
        DebugLog.debug(TAG, "On auth fail ");
        // Backend errors wrapped in CustomException get code-specific handling; any other
        // exception, or null, shows a generic failure dialog.
        if (exception != null && exception instanceof CustomException) {
            handleLoginError((CustomException) exception);
        } else {
            TvDialogHelper.showOkDialog(ErrorMessages.getErrorMessageWithContext(exception, this, -1),
                    LOGIN_FAILED_DIALOG_TAG, this);
        }
    }

    private void handleLoginError(CustomException exception) {
        int code = exception.getGmCode();

        // The login event carries the backend code for every error, before the switch decides what
        // to show.
        AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(BackendErrorMapper.getLoginMethod(), null, new BackendErrorInfo(Integer.valueOf(code))));
        switch (code) {
            // rules not accepted yet
            case 13431:
                // Without extra data the retry cannot run, so the user sees a generic message and
                // the exception is logged with a fixed note.
                if (exception.getExtraData() != null) {
                    handleUnacceptedRules(login, password, accountType, exception.getExtraData().toString());
                } else {
                    TvDialogHelper.showOkDialog(ErrorMessages.getErrorMessageWithContext(null, this, -1),
                            LOGIN_FAILED_DIALOG_TAG, this);
                    String msg = "NO RULES TYPE, IN RPC_ERROR_AGREEMENT_NOT_ACCEPTED";
                    AppUtils.logException(msg, exception);
                }
                break;
            default:
                TvDialogHelper.showOkDialog(ErrorMessages.getErrorMessageWithContext(exception, this, -1),
                        LOGIN_FAILED_DIALOG_TAG, this);
        }
        // Runs after every branch of the switch.
        hideSpinner();
    }

}
