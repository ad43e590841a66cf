/*
 * Login screen that hosts one of three login fragments, chosen by the launch intent's login type,
 * plus a title bar, and it drives the login request. Fragments post LoginCredentialsEvent and
 * LoginNavigationEvent on a shared event bus, which the activity listens to from onStart until
 * onDestroy. Credentials are kept in the pending fields, so a rules-not-accepted error (code
 * 13431) can start LoginRulesTask on a worker thread. The rules screen it opens can come back
 * through onActivityResult with credentials, and the login is then retried. LoginHelper reports
 * back through onFinished and onFailure: success finishes with RESULT_OK, and failures show an
 * error dialog.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;

import app.session.BackendErrorMapper;
import app.session.StatusCodeMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.ExtraParams;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginCredentialsEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginMessageEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Events.LoginNavigationEvent;
import pl.quadetec.ipla.GUI.Activities.Login.Fragments.LoginCPFragment;
import pl.quadetec.ipla.GUI.Activities.Login.Fragments.LoginMainFragment;
import pl.quadetec.ipla.GUI.Activities.Login.Fragments.LoginPlusFragment;
import pl.quadetec.ipla.GUI.Activities.Login.Fragments.RemindPasswordFragment;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.tasks.ResultCallback;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.Utils.UpdateCallback;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class LoginActivity extends BaseActivity implements BaseAccountManager.RequestCallback, ResultCallback {

	public static final int REGISTER_REQUEST_CODE = 10000;

	/** The tag for this class */
	static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * onCreate reads this extra as a LoginType id. A missing extra gives 0, which maps to NATIVE.
	 */
	public static final String EXTRA_LOGIN_TYPE = "LOGIN_TYPE_PARAMETER_KEY";

	private static final java.lang.String FRAGMENT_TAG = "LoginActivityFragmentTag";
	private SimpleTitleBarFragment titleBarFragment;
	private LoginType loginType;
	/**
	 * The pending fields are set only by the credentials event. A retry started from a rules
	 * screen result calls login directly and leaves them unchanged.
	 */
	private ACCOUNT_TYPE pendingAccountType;
	private String pendingPassword;
	private String pendingLogin;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every returning result is reported as navigation back to view 1, tagged with the current
		// login type's account type.
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, StatusCodeMapper.mapPlayerError(requestCode), true, null, null, null, null, BackendErrorMapper.toAccountType(loginType)));
		switch (requestCode) {
			case 3000:
				if (resultCode == Activity.RESULT_OK) {
					finish();
				} else if (resultCode == 2) {
					String login = "";
					if (data != null) {
						login = data.getStringExtra("keyLogin");
					}
					if (login != null) {
						EventBusHolder.getEventBus().post(new LoginMessageEvent(login));
					}
				}
				DebugLog.verbose(TAG, "RegisterActivity REQUEST REGISTER");
				break;
			// Codes 669 and 5000 are handled alike: on RESULT_OK with credentials in the extra,
			// the login is retried with them.
			case 669:
				if (resultCode == Activity.RESULT_OK) {
					if (data.hasExtra("Rules_Passed_Credentials")) {
						AccountCredentials credentials = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
						login(credentials.login, credentials.password, credentials.accountType);
					}
				}
				break;
			case 5000:
				if (resultCode == Activity.RESULT_OK) {
					if (data.hasExtra("Rules_Passed_Credentials")) {
						AccountCredentials cr = (AccountCredentials) data.getSerializableExtra("Rules_Passed_Credentials");
						login(cr.login, cr.password, cr.accountType);
					}
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		DebugLog.verbose(TAG, "onBackPressed");
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		// A current fragment that implements UpdateCallback takes the back press entirely, and
		// nothing is popped or finished.
		if (fragment instanceof UpdateCallback) {
			((UpdateCallback) fragment).onUpdate();
		} else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finishWithResult(false);
		} else {
			getSupportFragmentManager().popBackStack();
			// Popping back to an earlier login fragment is reported as navigation to view 1.
			AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, 1, null, null, null, null, null, BackendErrorMapper.toAccountType(loginType)));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_login));
		super.onCreate(savedInstanceState);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_with_top_bar_and_fragment_container);
		// fromId never returns null, so the switch in addContentFragment always has a type.
		loginType = LoginType.fromId(getIntent().getIntExtra(EXTRA_LOGIN_TYPE, 0));
		if (savedInstanceState == null) {
			initViews();
		} else {
			// On recreation the fragment manager restores the fragments itself, so only the title
			// bar reference is fetched again and given its title.
			titleBarFragment = (SimpleTitleBarFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_TITLE_BAR_FRAGMENT");
			setBarTitle(R.string.title_login);
		}
		int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
		// Sent only on a fresh start, so rotation does not repeat the event.
		if (savedInstanceState == null) {
			AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, appeventsSourceViewId, null, null, null, null, null, BackendErrorMapper.toAccountType(loginType)));
		}
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onStart; the activity stays subscribed while stopped.
		EventBusHolder.getEventBus().unregister(this);

		super.onDestroy();
	}

	@Subscribe
	public void onEvent(LoginCredentialsEvent event) {
		DebugLog.verbose(TAG, "onEvent - LoginClickEvent");
		pendingLogin = event.login;
		pendingPassword = event.password;
		pendingAccountType = event.accountType;
		// The credentials are stored before the request, so a later rules error can reuse them.
		login(pendingLogin, pendingPassword, pendingAccountType);
	}

	private void login(String login, String password, ACCOUNT_TYPE accountType) {
		// Without a connection no request is made and only a toast is shown. Otherwise the
		// progress wheel covers the request until a callback dismisses it.
		if (ConnectionUtils.isConnected()) {
			DialogManager.showProgressWheelWithTimeout(LoginActivity.this, false);
			// This activity serves as both callbacks: onFinished for completion, and onSuccess and
			// onFailure for the request.
			LoginHelper.loginUser(login, password, accountType, this, this, false);
		} else {
			Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The isRegistered check stops a second registration when onStart runs again after onStop.
		if (!EventBusHolder.getEventBus().isRegistered(this)) {
			EventBusHolder.getEventBus().register(this);
		}
	}

	private void initViews() {
		addTitleBarFragment();
		addContentFragment();
	}

	private void addContentFragment() {
		switch (loginType) {
			case NATIVE:
				Fragment mainLoginFragment = new LoginMainFragment();
				// The main and Plus fragments receive the intent extras; the CP fragment gets
				// none.
				mainLoginFragment.setArguments(getIntent().getExtras());
				replaceFragment(mainLoginFragment);
				break;
			case CP:
				replaceFragment(new LoginCPFragment());
				break;
			case PLUS:
				Fragment loginPlusFragment = new LoginPlusFragment();
				loginPlusFragment.setArguments(getIntent().getExtras());
				replaceFragment(loginPlusFragment);
				break;
		}
		setBarTitle(R.string.title_login);
	}

	private void addTitleBarFragment() {
		if (titleBarFragment == null) {
			titleBarFragment = new SimpleTitleBarFragment();
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		ft.add(R.id.top_bar_container, titleBarFragment, "LOGIN_TITLE_BAR_FRAGMENT");

		ft.commitAllowingStateLoss();
	}

	private void replaceFragment(Fragment fragmentToReplace) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			if (fragmentToReplace != null) {
				ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
				// The first content fragment is added without a back-stack entry, so it forms the
				// bottom of the stack and back finishes the activity from it.
				ft.add(R.id.fragment_container, fragmentToReplace, FRAGMENT_TAG);
				ft.commit();
			}
		} catch (Exception e) {
		}
	}

	private void setBarTitle(int titleStringId) {
		titleBarFragment.setTitle(getString(titleStringId));
	}

	@Subscribe
	public void onEvent(LoginNavigationEvent event) {
		switch (event.type) {
			case LOGIN_CP:
				showLoginCp();
				// Switching to another login kind is reported with that kind's account type, not
				// the launch type.
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, 1, null, null, null, null, null, ExtraParams.AccountType.ICOK));
				break;
			case LOGIN_PLUS:
				showLoginPlus();
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(1, 1, null, null, null, null, null, ExtraParams.AccountType.PLUS));
				break;
			case REMIND_PASSWORD:
				showRemindPassword();
				break;
		}
	}

	/**
	 * Shows the CP login fragment and adds it to the back stack.
	 */
	public void showLoginCp() {
		addFragment(new LoginCPFragment(), true);
	}

	/**
	 * Shows the Plus login fragment and adds it to the back stack.
	 */
	public void showLoginPlus() {
		addFragment(new LoginPlusFragment(), true);
	}

	/**
	 * Shows the main login fragment and adds it to the back stack.
	 */
	public void showLoginMain() {
		addFragment(new LoginMainFragment(), true);
	}

	/**
	 * Shows the RemindPasswordFragment and adds it to the back stack.
	 */
	public void showRemindPassword() {
		addFragment(new RemindPasswordFragment(), true);
	}

	/**
	 * Unlike the downloads screen, nothing is unregistered here; the event bus is released in
	 * onDestroy.
	 */
	public void finishWithResult(boolean success) {
		setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		finish();
	}

	private void addFragment(Fragment fragmentToReplace, boolean addToBackStack) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			if (fragmentToReplace != null) {
				ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
				ft.replace(R.id.fragment_container, fragmentToReplace, FRAGMENT_TAG);
				if (addToBackStack) {
					// The back-stack entry is named after the fragment's toString, and is popped
					// in onBackPressed.
					ft.addToBackStack(fragmentToReplace.toString());
				}
				ft.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			// A failed transaction is only logged, and the current fragment stays.
			DebugLog.debug(TAG, "addFragment failed: " + e);
		}
	}

	void showError(String errorMessage) {
		// A null message falls back to the default login-failed text. The dialog's OK listener
		// then dismisses it by that same text.
		if (errorMessage == null) {
			errorMessage = IplaProcess.getInstance().getString(R.string.login_failed_default_text);
		}

		DialogManager.showToastDialog(this, 0, errorMessage, null,
				IplaProcess.getInstance().getString(R.string.ok), null,
				new ErrorDialogClickListener(this, errorMessage), true);
	}

	private void handleCustomException(CustomException customException) {
		int errorCode = customException.getGmCode();

		// The failure is reported with the backend code before any dialog is chosen.
		AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(BackendErrorMapper.currentAccountType(), null, new BackendErrorInfo(errorCode)));

		if (errorCode == 13431) {
			// For code 13431 the extra data names the rules type. Without it there is no rules
			// screen to open, so a generic message is shown and the exception is logged.
			if (customException.getExtraData() != null) {
				handleUnacceptedRules(pendingLogin, pendingPassword, pendingAccountType, customException.getExtraData().toString());
			} else {
				showError(ErrorMessages.getErrorMessageWithContext(null, this, -1));
				AppUtils.logException("NO RULES TYPE, IN RPC_ERROR_AGREEMENT_NOT_ACCEPTED", customException);
			}
		} else {
			showError(ErrorMessages.getErrorMessageWithContext(customException, this, -1));
		}
		// The wheel is closed for every code. On the rules path, LoginRulesTask shows its own
		// wheel from the worker thread.
		DialogManager.dismissProgressWheel(this);
	}

	private void handleUnacceptedRules(String login, String password, ACCOUNT_TYPE accountType, @NonNull String rulesType) {
		DebugLog.verbose(TAG, "handleUnacceptedRules");
		// Fetching rules is a blocking call, so it runs off the main thread. The task posts its
		// result back through a main-looper Handler.
		Thread t = new Thread(new LoginRulesTask(this, login, password, accountType, rulesType));
		t.start();

	}

	@Override
	public void onFinished(boolean success) {
		DebugLog.verbose(TAG, "On login process finished, success: " + success);
		// A false result does nothing here.
		if (success) {
			DebugLog.verbose(TAG, "Finish activity");
			finishWithResult(true);
			// finish does not stop this method, so the login event is still sent after the finish
			// request.
			AppEvents.getInstance().sendEvent(AppEventFactory.loginEvent(BackendErrorMapper.currentAccountType()));
		}
	}

	@Override
	public void onSuccess(Result result, GM_REQUEST_TYPE type) {
		// The request result is not used here; completion is handled in onFinished.
		DebugLog.verbose(TAG, "On auth success ");
	}

	@Override
	public void onFailure(Exception e, GM_REQUEST_TYPE type) {
		DebugLog.debug(TAG, "On auth fail ");
		// instanceof is false for null, so a null exception takes the generic message path.
		if (e != null && e instanceof CustomException) {
			handleCustomException((CustomException) e);
		} else {
			String errorMessage = ErrorMessages.getErrorMessageWithContext(e, this, -1);
			showError(errorMessage);
		}
	}

}
