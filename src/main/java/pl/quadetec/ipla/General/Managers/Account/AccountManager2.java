/*
 * Most public methods here start a new thread running a Runnable task that calls the user RPC
 * service and reports to a RequestCallback. login is the exception: it runs its retry loop on the
 * caller's thread. Tasks such as RefreshSessionTask and SessionFetchTask reach the AccountManager
 * through the package-private session field, either to store a fetched session or to use its
 * shared callback. Several public methods are aliases that forward to another method or start the
 * same task as a sibling. Registration confirmations are also fanned out to callbacks collected
 * through addCallback.
 */
package pl.quadetec.ipla.General.Managers.Account;

import android.support.annotation.NonNull;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.RPCServiceException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.AuthResult;
import pl.prinodex.gmapi.errors.Errors;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class AccountManager2 {
	/**
	 * Total login attempts, the first try included, so there are at most two retries, logged as
	 * retry #1 and #2.
	 */
	private static final int	MAX_LOGIN_ATTEMPTS	= 3;
	/**
	 * Package-private so the task classes in this package can reach the AccountManager as
	 * manager.session, for example to store a refreshed session or to read its shared callback.
	 */
	AccountManager	session;
	/**
	 * Listeners for confirmRegistration results. Copy-on-write lets addCallback add on one thread
	 * while confirmRegistration copies the list on another, without locking.
	 */
	private final List<BaseAccountManager.RequestCallback> confirmationCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

	AccountManager2(AccountManager session) {
		this.session = session;
	}

	public void unacceptRules(List<Integer> ruleIds, BaseAccountManager.RequestCallback callback) {
		new Thread(new UnacceptRulesTask(this, ruleIds, callback)).start();
	}
	
	public void register(String email, String password, BaseAccountManager.RequestCallback callback) {
		new Thread(new RegisterTask(this, email, password, callback)).start();
	}

	public void requestPasswordReset(String email, BaseAccountManager.RequestCallback callback) {
		new Thread(new ChangePasswordRequestTask(this, email, callback)).start();
	}

	public void fetchProfile(String deviceGUID, BaseAccountManager.RequestCallback callback) {
		new Thread(new SessionFetchTask(this, callback)).start();
	}

	public void fetchAccountInfo(String userId, BaseAccountManager.RequestCallback callback) {
		new Thread(new SessionFetchTask(this, callback)).start();
	}

	public void fetchSubscription(String userId, BaseAccountManager.RequestCallback callback) {
		new Thread(new ChangePasswordRequestTask(this, userId, callback)).start();
	}

	public void sendActivation(String activationCode, @NonNull BaseAccountManager.RequestCallback callback) {
		new Thread(new VerifyTask(this, activationCode, callback)).start();
	}

	/**
	 * Login request performed on the calling thread; retried up to MAX_LOGIN_ATTEMPTS times,
	 * the error of the last attempt is reported to the session and the callback.
	 */
	public void login(String loginName, String password, ACCOUNT_TYPE accountType, BaseAccountManager.RequestCallback callback) {
		// ce keeps the most recent exception across attempts. An attempt that returns a non-zero
		// status without throwing leaves ce as it was, so the final error may come from an earlier
		// attempt.
		CustomException ce = null;
		// Passed into every wrapped CustomException. It stays true until an attempt has left an
		// exception in ce, so normally only the first failure is wrapped with true.
		boolean report = true;
		for (int i = 0; i < MAX_LOGIN_ATTEMPTS; i++) {
			try {
				if (i > 0)
					DebugLog.error("login", "Login retry #" + i);
				AuthResult result = UserServicesRPC.getInstance().login(loginName, password, accountType);
				// Only status 0 counts as success. A null result or any other status falls through
				// to the delay and the next attempt.
				if (result != null && result.getStatus() == 0) {
					// The session is updated before tracking and before the callback, so the
					// callback already sees the logged-in state.
					session.onLoginSuccess(result, loginName, password, accountType);
					trackLoginScreen(accountType);
					if (callback != null)
						callback.onSuccess(result, GM_REQUEST_TYPE.LOGIN);
					return;
				}
			} catch (CustomException e1) {
				ce = e1;
				ce.printStackTrace();
			} catch (RPCServiceException.GMUSystemException gsx) {
				ce = new CustomException(Errors.CODES.AUTH_LOGIN_EXCEPTION, gsx.getCode(), gsx.getUid(), "login", gsx.getRequest(), gsx.getResponse(), gsx.getMessage(),
						gsx.getUserMessage(), gsx, report);
				gsx.printStackTrace();
			} catch (RPCServiceException.UnknownException uex) {
				ce = new CustomException(Errors.CODES.AUTH_LOGIN_EXCEPTION, uex.getCode(), uex.getUid(), "login", uex.getRequest(), uex.getResponse(), uex.getMessage(),
						uex.getUserMessage(), uex, report);
				uex.printStackTrace();
			} catch (RPCServiceException.AgreementNotAcceptedException ne) {
				ce = new CustomException(Errors.CODES.AUTH_LOGIN_EXCEPTION, ne.getCode(), ne.getUid(), "login", ne.getRequest(), ne.getResponse(), ne.getMessage(),
						ne.getUserMessage(), ne, report);
				ce.setExtraData(ne.getRulesType());
				ne.printStackTrace();
				break;
			} catch (RPCServiceException se) {
				ce = new CustomException(Errors.CODES.AUTH_LOGIN_EXCEPTION, se.getCode(), se.getUid(), "login", se.getRequest(), se.getResponse(), se.getMessage(),
						se.getUserMessage(), se, report);
				se.printStackTrace();
				break;
			} catch (Exception e) {
				ce = new CustomException(Errors.CODES.AUTH_LOGIN_EXCEPTION, "login", e.getMessage(), e);
				e.printStackTrace();
			}
			if (ce != null)
				report = false;
			// The random pause follows every attempt that did not return or break, the third
			// included, so a fully failed login costs three calls and three delays.
			AppUtils.sleepQuietly(AppUtils.randomDelay());
		}

		// Example: attempts 1 and 2 throw GMUSystemException and attempt 3 returns status 1. ce is
		// then the exception from attempt 2, wrapped with report false, and its user message and
		// GM code are posted. If no attempt ever threw, ce is null and code -6 is posted instead.
		if (ce != null)
			session.postErrorEvent(ce.getUserMessage(), ce.getGmCode(), ce, loginName, password, accountType);
		else
			session.postErrorEvent(null, -6, null, loginName, password, accountType);
		// The callback can receive a null exception here, when every attempt returned
		// unsuccessfully without throwing.
		if (callback != null)
			callback.onFailure(ce, GM_REQUEST_TYPE.LOGIN);
	}

	/**
	 * Asynchronous session refresh request
	 */
	public void refreshSession() {
		DebugLog.verbose("AccountRequests", "Refresh session");
		// When offline, the session's shared callback gets an immediate GET_SESSION failure with a
		// null exception, and no thread is started.
		if (!ConnectionUtils.isConnected()) {
			session.getCallback().onFailure(null, GM_REQUEST_TYPE.GET_SESSION);
			return;
		}
		// Unlike fetchSession, this reports to the session's own callback rather than to one
		// supplied by a caller.
		new Thread(new RefreshSessionTask(this)).start();
	}

	public void requestLogout(String userId, @NonNull BaseAccountManager.RequestCallback callback) {
		new Thread(new ConfirmVerificationTask(this, userId, callback)).start();
	}

	public void fetchDeviceList(String userId, BaseAccountManager.RequestCallback callback) {
		new Thread(new ConfirmPlusTask(this, userId, callback)).start();
	}

	public void linkAccount(String oldPassword, String newPassword, BaseAccountManager.RequestCallback callback) {
		new Thread(new ChangePasswordTask(this, oldPassword, newPassword, callback)).start();
	}

	private void trackLoginScreen(ACCOUNT_TYPE accountType) {
		try {
			String loginScreen=null;
			// A null accountType makes this switch throw NullPointerException, which the catch
			// below swallows, so a tracking failure never stops login's success callback. Types
			// without a case leave loginScreen null, and it is sent as null.
			switch (accountType) {
				case FB:
					loginScreen = "Interfejs/Login/FB";
					break;
				case NATIVE:
					loginScreen = "Interfejs/Login/Email";
					break;
				case ICOK:
					loginScreen = "Interfejs/Login/ICOK";
					break;
				case PLUS:
					loginScreen = "Interfejs/Login/Plus";
					break;
				default:
					break;
			}
			// Falls back to the home screen string when getInstance() returns null.
			String previousScreen = MainActivity.getInstance() == null ? IplaProcess.getInstance().getString(R.string.gemius_prism_home)
					: GemiusPrismTracker.getLastGoalName();
			GemiusPrismTracker.sendHit(loginScreen, previousScreen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This overload carries the login credentials and account type along with the rule ids and
	 * starts AcceptRulesTask. The list-only overload starts AcceptRulesListTask.
	 */
	public void acceptRules(String loginName, String password, ACCOUNT_TYPE accountType, List<Integer> ruleIds, BaseAccountManager.RequestCallback callback) {
		new Thread(new AcceptRulesTask(this, loginName, password, accountType, ruleIds, callback)).start();
	}

	public void acceptRules(List<Integer> ruleIds, BaseAccountManager.RequestCallback callback) {
		new Thread(new AcceptRulesListTask(this, ruleIds, callback)).start();
	}

	public void checkPlus(String msisdn, BaseAccountManager.RequestCallback callback) {
		new Thread(new CheckPlusTask(this, msisdn, callback)).start();
	}
	
	public void fetchSession(BaseAccountManager.RequestCallback callback){
		// The offline branch calls callback directly on the calling thread, so callback must not
		// be null here, even though the task itself null-checks it.
		if (!ConnectionUtils.isConnected()) {
			callback.onFailure(null, GM_REQUEST_TYPE.GET_SESSION);
			return;
		}
		new Thread(new SessionFetchTask(this, callback)).start();
	}
	
	public void showLoginScreen(){
		LoginHelper.logout();
	}
	
	public void updateProfile(String newName, String newEmail, String newPhone, String newPesel,	BaseAccountManager.RequestCallback callback){
			new Thread( new UpdateProfileTask(this, newName, newEmail, newPhone, newPesel, callback) ).start();
	}

	public void changePassword( String oldPassword, String newPassword,  BaseAccountManager.RequestCallback callback){
		new Thread(new ChangePasswordTask(this, oldPassword, newPassword, callback )).start();
	}

	// The account requests under the names the screens call them by. Each starts the task that
	// makes that backend call; results reach the callback on the worker thread.

	public void changeEmail(String email, String password, BaseAccountManager.RequestCallback callback) {
		new Thread(new ChangeEmailTask(this, email, password, callback)).start();
	}

	/**
	 * This overload and getSession both go through fetchSession. They share its connectivity check
	 * and, unlike the no-argument refreshSession, report to the given callback.
	 */
	public void refreshSession(BaseAccountManager.RequestCallback callback) {
		fetchSession(callback);
	}

	public void getSession(BaseAccountManager.RequestCallback callback) {
		fetchSession(callback);
	}

	public void checkAccountStatus(String msisdn, BaseAccountManager.RequestCallback callback) {
		// Callers pass the SMS code and wait for CONFIRM_PLUS (PlusSmsController's listener).
		new Thread(new ConfirmPlusTask(this, msisdn, callback)).start();
	}

	public void checkToken(String msisdn, BaseAccountManager.RequestCallback callback) {
		checkPlus(msisdn, callback);
	}

	/**
	 * Forwards to the five-argument acceptRules, so registering is the AcceptRulesTask request
	 * carrying the chosen rule ids.
	 */
	public void registerAccount(String login, String password, ACCOUNT_TYPE accountType, List<Integer> rules, BaseAccountManager.RequestCallback callback) {
		acceptRules(login, password, accountType, rules, callback);
	}

	/**
	 * The callbacks given here also hear the result of every later registration confirmation.
	 */
	public void addCallback(BaseAccountManager.RequestCallback callback) {
		// Null callbacks and callbacks already present (compared with equals) are ignored, so the
		// same listener is never stored twice.
		if (callback != null && !confirmationCallbacks.contains(callback)) {
			confirmationCallbacks.add(callback);
		}
	}

	public void confirmRegistration(String code, final BaseAccountManager.RequestCallback callback) {
		// The listener list is copied when the request starts, so callbacks added afterwards are
		// not told about this confirmation.
		final List<BaseAccountManager.RequestCallback> listeners = new java.util.ArrayList<>(confirmationCallbacks);
		// Registration passes the Plus number here: the code is sent to it, and the user enters
		// the code on the verification screen (checkAccountStatus).
		new Thread(new ConnectPlusTask(this, code, new BaseAccountManager.RequestCallback() {
			@Override
			public void onFailure(Exception exc, GM_REQUEST_TYPE type) {
				// Each result goes first to the direct callback and then to each registered
				// listener in the order addCallback stored them, all on the worker thread.
				if (callback != null) callback.onFailure(exc, type);
				for (BaseAccountManager.RequestCallback listener : listeners) listener.onFailure(exc, type);
			}

			@Override
			public void onSuccess(pl.quadetec.ipla.Media.Result result, GM_REQUEST_TYPE type) {
				if (callback != null) callback.onSuccess(result, type);
				for (BaseAccountManager.RequestCallback listener : listeners) listener.onSuccess(result, type);
			}
		})).start();
	}

	public void connectPlus(String msisdn, BaseAccountManager.RequestCallback callback) {
		new Thread(new ConnectPlusTask(this, msisdn, callback)).start();
	}

	/**
	 * Sending and resending issue the same ConnectPlusTask request, and nothing here tells them
	 * apart.
	 */
	public void sendSmsCode(String msisdn, BaseAccountManager.RequestCallback callback) {
		connectPlus(msisdn, callback);
	}

	public void resendSmsCode(String msisdn, BaseAccountManager.RequestCallback callback) {
		connectPlus(msisdn, callback);
	}

	public void disconnectPlus(String msisdn, BaseAccountManager.RequestCallback callback) {
		new Thread(new DisconnectPlusTask(this, msisdn, callback)).start();
	}

	public void remindPassword(String email, BaseAccountManager.RequestCallback callback) {
		new Thread(new ChangePasswordRequestTask(this, email, callback)).start();
	}

	public void removeAccount(String password, BaseAccountManager.RequestCallback callback) {
		new Thread(new DeleteUserTask(this, password, callback)).start();
	}

	public void saveUserData(String nick, String sex, String birthYear, String location, BaseAccountManager.RequestCallback callback) {
		updateProfile(nick, sex, birthYear, location, callback);
	}

	public void verifyPhoneNumber(String phoneNumber, BaseAccountManager.RequestCallback callback) {
		new Thread(new VerifyTask(this, phoneNumber, callback)).start();
	}

	public void sendVerificationCode(String phoneNumber, BaseAccountManager.RequestCallback callback) {
		verifyPhoneNumber(phoneNumber, callback);
	}

	public void confirmVerificationCode(String code, BaseAccountManager.RequestCallback callback) {
		new Thread(new ConfirmVerificationTask(this, code, callback)).start();
	}

	public void updateNewsletterRules(List<Integer> ruleIds, BaseAccountManager.RequestCallback callback) {
		acceptRules(ruleIds, callback);
	}

	public void withdrawNewsletterRules(List<Integer> ruleIds, BaseAccountManager.RequestCallback callback) {
		unacceptRules(ruleIds, callback);
	}

	/**
	 * Same effect as showLoginScreen, since both hand off to LoginHelper.logout.
	 */
	public void logout() {
		LoginHelper.logout();
	}
	
}
