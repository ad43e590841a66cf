/*
 * Keeps the signed-in user's auth result in memory and mirrors it into shared preferences,
 * together with the saved login, password and account type, so a session can be read back when the
 * in-memory copy is gone. Login success and session refresh both go through setAuthResult,
 * saveSessionData and scheduleSessionTimer, which hands the key expiration in seconds to
 * SessionTimer. AccountRefreshCallback, exposed through getCallback, applies a refresh result by
 * calling onSessionRefreshed or by clearing the session. Stored sessions are returned only while
 * their key is more than SessionTimer.MIN_EXPIRATION_MILLIS ahead of server time, and expired ones
 * are wiped on read.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.http.HttpEventHandler;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.SessionTimer;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.Accounts;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.Media.Session;
import pl.quadetec.ipla.Payments.PaymentVerification;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class AccountManager extends BaseAccountManager {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it, so all callers share one auth result and one request counter.
     */
    private static AccountManager INSTANCE = new AccountManager();
    /**
     * A null value means not logged in for isLoggedIn, and most getters then fall back to the
     * stored session, stored preferences or empty values.
     */
    private AuthResult authResult;
    /**
     * Built with this instance so that refresh results update this manager; handed out by
     * getCallback.
     */
    private BaseAccountManager.RequestCallback callback = new AccountRefreshCallback(this);
    private AccountManager2 loginHelper = new AccountManager2(this);
    /**
     * Together with sessionId it forms the ids from nextRequestId; resetSessionCounters resets
     * both.
     */
    private int requestCounter = 0;
    private String sessionId;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private AuthResult getAuthResult() {
        return this.authResult;
    }

    /**
     * Prefers the id of the in-memory user; otherwise returns the stored client_id preference,
     * which is null when it was never written.
     */
    public String getUserId() {
        if (this.authResult == null || this.authResult.getUser() == null) {
            return getStoredClientId();
        }
        return String.valueOf(this.authResult.getUser().getId());
    }

    /**
     * Generates a random UUID lazily and keeps it until resetSessionCounters clears it, so all
     * request ids in between share one prefix.
     */
    private String getOrCreateSessionId() {
        if (this.sessionId != null) {
            return this.sessionId;
        }
        this.sessionId = UUID.randomUUID().toString();
        return this.sessionId;
    }

    public String nextRequestId() {
        // %03d pads to at least three digits: a counter of 7 gives an id ending in -007, while
        // 1234 gives -1234 instead of wrapping.
        String reqId = getOrCreateSessionId().concat(String.format("-%03d", Integer.valueOf(this.requestCounter)));
        // Incremented only after the id is built, so the first id after a reset ends in -000.
        this.requestCounter++;
        return reqId;
    }

    @Nullable
    public List<PaymentVerification> getAccessGroups() {
        if (this.authResult == null || this.authResult.getAccessGroups() == null) {
            return null;
        }
        return this.authResult.getAccessGroups();
    }

    /**
     * Never returns null: the list is empty when there is no auth result or no access groups, and
     * otherwise holds the name of each group in order.
     */
    public List<String> getAccessGroupIds() {
        ArrayList<String> accessGroupIds = new ArrayList<>();
        if (getAccessGroups() != null) {
            for (PaymentVerification paymentVerification : getAccessGroups()) {
                accessGroupIds.add(paymentVerification.name);
            }
        }
        return accessGroupIds;
    }

    public AuthResult getCurrentAuthResult() {
        return this.authResult;
    }

    /**
     * Tries nick-or-email, then nick, then email, then the stored login, moving on while the value
     * is null or empty; for example, a user with an empty nick and an email set gets the email
     * from the first step.
     */
    public String getDisplayName() {
        String displayName = getNickOrEmail();
        if (displayName == null || displayName.equals("")) {
            displayName = getNick();
        }
        if (displayName == null || displayName.equals("")) {
            displayName = getEmail();
        }
        if (displayName == null || displayName.equals("")) {
            displayName = getFallbackLogin();
        }
        // A name longer than 200 characters is treated like a missing one, so the logged_in string
        // resource is returned instead.
        if (displayName == null || displayName.equals("")) {
            displayName = "";
        } else if (displayName.length() > 200) {
            displayName = "";
        }
        return displayName.equals("") ? IplaProcess.getInstance().getString(R.string.logged_in) : displayName;
    }

    private String getStoredClientId() {
        return SharedPreferencesUtils.getString("client_id", null);
    }

    /**
     * Reads the same preference key as getStoredLogin.
     */
    public String getFallbackLogin() {
        return SharedPreferencesUtils.getString("user_login_gmu2", null);
    }

    /**
     * Null when nothing is stored; any stored text that is not a constant name comes back as
     * NATIVE through fromString.
     */
    public ACCOUNT_TYPE getStoredAccountType() {
        String type = SharedPreferencesUtils.getString("user_account_type_gmu2", null);
        return type == null ? null : ACCOUNT_TYPE.fromString(type);
    }

    public String getStoredLogin() {
        return SharedPreferencesUtils.getString("user_login_gmu2", null);
    }

    public String getStoredPassword() {
        return SharedPreferencesUtils.getString("user_pwd_gmu2", null);
    }

    /**
     * Returns the key expiration in seconds from the live or still-valid stored session; when that
     * is not positive it falls back to the raw stored value without a validity check, which is -1
     * when nothing is stored.
     */
    public int getExpirationTime() {
        if (getSessionExpirationTime() > 0) {
            return getSessionExpirationTime();
        }
        return getStoredExpirationTime();
    }

    /**
     * Drops the in-memory result, the saved login, password and account type, and both stored
     * session copies; resetUserData does the same and also logs.
     */
    public void logout() {
        setAuthResult(null);
        clearStoredCredentials();
        clearSession();
    }

    /**
     * Requires only login and password; unlike getStoredCredentials, the stored account type is
     * not checked.
     */
    public boolean hasStoredCredentials() {
        return (SharedPreferencesUtils.getString("user_login_gmu2", null) == null || SharedPreferencesUtils.getString("user_pwd_gmu2", null) == null) ? false : true;
    }

    /**
     * Goes through loadSessionFromMemory, so an expired stored session is also deleted by this
     * check.
     */
    public boolean hasSessionData() {
        return loadSessionFromMemory() != null;
    }

    public boolean hasIcokAccount() {
        if (getIcokAccount() != null) {
            return true;
        }
        return false;
    }

    public boolean hasPlusAccount() {
        if (getPlusAccount() != null) {
            return true;
        }
        return false;
    }

    /**
     * True only when some access group is named exactly oth:verified; false when there is no auth
     * result or no groups.
     */
    public boolean hasVerifiedAccess() {
        if (getAccessGroups() == null || !hasVerifiedPayment(getAccessGroups())) {
            return false;
        }
        return true;
    }

    public boolean isLoggedIn() {
        return this.authResult != null;
    }

    public AccountManager2 getLoginHelper() {
        return this.loginHelper != null ? this.loginHelper : null;
    }

    public void resetUserData() {
        logWithTimestamp("reset user data");
        setAuthResult(null);
        clearStoredCredentials();
        clearSession();
    }

    private void clearStoredCredentials() {
        SharedPreferencesUtils.putString("user_login_gmu2", null);
        SharedPreferencesUtils.putString("user_pwd_gmu2", null);
        SharedPreferencesUtils.putString("user_account_type_gmu2", null);
    }

    /**
     * Makes the next nextRequestId call create a fresh UUID and restart its suffix at -000.
     */
    public void resetSessionCounters() {
        this.sessionId = null;
        this.requestCounter = 0;
    }

    /**
     * Sets the in-memory result and writes both stored copies, but unlike onLoginSuccess it
     * neither stores credentials nor schedules the session timer.
     */
    public void storeAuthResult(AuthResult result) {
        setAuthResult(result);
        saveSessionData(result);
    }

    public void setStoredPassword(String password) {
        SharedPreferencesUtils.putString("user_pwd_gmu2", password);
    }

    /**
     * Any exception inside is printed and swallowed, so a failure while configuring audience also
     * skips the app events step.
     */
    public void applyConfigurationSettings() {
        try {
            Configuration configuration = ConfigurationManager.getInstance().getConfigurationOrLoad();
            // Audience is configured only when every link down to a non-empty hosts list and an
            // identifier is present; only the first host is used, and the last argument is true
            // only when rodo exists and is enabled.
            if (!(configuration == null || configuration.reporting == null || configuration.reporting.audience == null || configuration.reporting.audience.hosts == null || configuration.reporting.audience.hosts.size() <= 0 || configuration.reporting.audience.identifier == null)) {
                IplaProcess.getInstance().configureAudience(configuration.reporting.audience.identifier, configuration.reporting.audience.hosts.get(0), configuration.rodo != null && configuration.rodo.enabled);
            }
            // App events go to the events service named in the configuration.
            if (configuration != null && configuration.reporting != null && configuration.reporting.appEvents != null && configuration.reporting.appEvents.service != null) {
                // Only service is checked for null before this line, so the user agent passed
                // along may be null.
                AppEvents.getInstance().addEventHandler(new HttpEventHandler(configuration.reporting.appEvents.service, configuration.reporting.appEvents.userAgent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the prism tracker with the first prism host, the prism identifier and the current
     * session id, or null when there is no session.
     */
    public void initGemiusPrism() {
        Configuration configuration = ConfigurationManager.getInstance().getConfigurationOrLoad();
        if (configuration != null) {
            try {
                // A missing reporting or prism section, or a null or empty hosts list, throws
                // here; the exception is logged below and the tracker is not started.
                GemiusPrismTracker.startSession(configuration.reporting.prism.hosts.get(0), configuration.reporting.prism.identifier, getSession() != null ? getSession().getId() : null);
                return;
            } catch (Exception e) {
                DebugLog.debug(AccountManager.class.getSimpleName(), "Gemius prism not enabled - " + DebugLog.getStackTraceString(e));
                return;
            }
        }
        DebugLog.debug(AccountManager.class.getSimpleName(), "Gemius prism not enabled - null configuration");
    }

    /**
     * Writes nothing unless all three values are non-null, so a partial call leaves the previously
     * stored values in place.
     */
    public void storeCredentials(String login, String password, ACCOUNT_TYPE accountType) {
        if (!(login == null || password == null || accountType == null)) {
            SharedPreferencesUtils.putString("user_login_gmu2", login);
            SharedPreferencesUtils.putString("user_pwd_gmu2", password);
            SharedPreferencesUtils.putString("user_account_type_gmu2", accountType.toString());
        }
    }

    /**
     * Replays the stored login, password and account type through the login helper; if any of them
     * is missing it only logs.
     */
    public void autoLogin() {
        String login = getStoredLogin();
        String password = getStoredPassword();
        ACCOUNT_TYPE accountType = getStoredAccountType();
        if (login == null || password == null || accountType == null) {
            DebugLog.debug("Account manager", "auto login failed, stored access data null");
        } else {
            this.loginHelper.login(login, password, accountType, null);
        }
    }

    public void setStoredLogin(String login) {
        SharedPreferencesUtils.putString("user_login_gmu2", login);
    }

    /**
     * Checks accounts in the order FB, PLUS, ICOK, NATIVE and keeps the first one present. With no
     * in-memory result it reads the still-valid stored session, and with neither it returns
     * NATIVE. The user and its accounts must be non-null once a result is found.
     */
    public ACCOUNT_TYPE getAccountType() {
        ACCOUNT_TYPE accountType = ACCOUNT_TYPE.NATIVE;
        if (this.authResult != null) {
            if (this.authResult.getUser().getAccounts().getFacebookAccount() != null) {
                accountType = ACCOUNT_TYPE.FB;
            } else if (this.authResult.getUser().getAccounts().getPlusAccount() != null) {
                accountType = ACCOUNT_TYPE.PLUS;
            } else if (this.authResult.getUser().getAccounts().getIcokAccount() != null) {
                accountType = ACCOUNT_TYPE.ICOK;
            } else if (this.authResult.getUser().getAccounts().getNativeAccount() != null) {
                accountType = ACCOUNT_TYPE.NATIVE;
            }
        } else {
            AuthResult accountData = loadSessionFromMemory();
            if (accountData != null) {
                if (accountData.getUser().getAccounts().getFacebookAccount() != null) {
                    accountType = ACCOUNT_TYPE.FB;
                } else if (accountData.getUser().getAccounts().getPlusAccount() != null) {
                    accountType = ACCOUNT_TYPE.PLUS;
                } else if (accountData.getUser().getAccounts().getIcokAccount() != null) {
                    accountType = ACCOUNT_TYPE.ICOK;
                } else if (accountData.getUser().getAccounts().getNativeAccount() != null) {
                    accountType = ACCOUNT_TYPE.NATIVE;
                }
            }
        }
        return accountType;
    }

    /**
     * Writes null to both stored session keys through saveSessionData; the in-memory result is
     * left as it is.
     */
    public void clearSession() {
        saveSessionData(null);
    }

    /**
     * Reads the sessionData preference, not the in-memory field; a stored session is returned only
     * while isKeyValid accepts its key expiration.
     */
    public AuthResult loadSessionFromMemory() {
        try {
            AuthResult data = SharedPreferencesUtils.getObject("sessionData", AuthResult.class);
            if (data == null || data.getSession() == null) {
                return null;
            }
            if (isKeyValid(data.getSession().getKeyExpirationTime())) {
                return data;
            }
            // An expired stored session is deleted on read, so later calls find nothing there.
            clearSession();
            return null;
        } catch (Exception e) {
            DebugLog.debug(AccountManager.class.getSimpleName(), "EXCEPTION DURING GETTING ACCOUNT DATA FROM MEMORY: " + DebugLog.getStackTraceString(e));
            e.printStackTrace();
            return null;
        }
    }

    public String getDebugLoginLabel() {
        return IplaProcess.getInstance().getString(R.string.debug_login);
    }

    /**
     * Returns the nick when it is non-empty, else the email when it is non-null, else the empty
     * string; expects getUser to be non-null whenever an auth result exists.
     */
    public String getNickOrEmail() {
        if (this.authResult == null) {
            return "";
        }
        if (this.authResult.getUser().getNick() == null || this.authResult.getUser().getNick().isEmpty()) {
            if (this.authResult.getUser().getEmail() != null) {
                return this.authResult.getUser().getEmail();
            }
        } else if (this.authResult.getUser().getNick() != null) {
            return this.authResult.getUser().getNick();
        }
        return "";
    }

    public String getEmail() {
        if (this.authResult == null || this.authResult.getUser().getEmail() == null) {
            return "";
        }
        return this.authResult.getUser().getEmail();
    }

    public Accounts.FacebookAccount getFacebookAccount() {
        if (this.authResult == null || this.authResult.getUser() == null || this.authResult.getUser().getAccounts() == null) {
            return null;
        }
        return this.authResult.getUser().getAccounts().getFacebookAccount();
    }

    public Accounts.IcokAccount getIcokAccount() {
        if (this.authResult == null || this.authResult.getUser() == null || this.authResult.getUser().getAccounts() == null) {
            return null;
        }
        return this.authResult.getUser().getAccounts().getIcokAccount();
    }

    public String getLocation() {
        if (this.authResult == null || this.authResult.getUser().getLocation() == null) {
            return "";
        }
        return this.authResult.getUser().getLocation();
    }

    /**
     * When not logged in, returns the stored login preference, possibly null; when logged in
     * without a native account, returns null; otherwise returns the native account login.
     */
    public String getLogin() {
        if (!isLoggedIn()) {
            return getFallbackLogin();
        }
        if (getNativeAccount() == null) {
            return null;
        }
        return getNativeAccount().getLogin();
    }

    public Accounts.NativeAccount getNativeAccount() {
        if (this.authResult == null || this.authResult.getUser() == null || this.authResult.getUser().getAccounts() == null) {
            return null;
        }
        return this.authResult.getUser().getAccounts().getNativeAccount();
    }

    public String getNick() {
        if (this.authResult == null || this.authResult.getUser().getNick() == null) {
            return "";
        }
        return this.authResult.getUser().getNick();
    }

    /**
     * Uses the in-memory native account when logged in; otherwise the one in a still-valid stored
     * session, and null when either is missing.
     */
    public String getNativePasswordHash() {
        if (isLoggedIn()) {
            if (getNativeAccount() == null) {
                return null;
            }
            return getNativeAccount().getPasswordHash();
        }
        AuthResult storedResult = loadSessionFromMemory();
        if (storedResult == null || storedResult.getUser() == null || storedResult.getUser().getAccounts() == null
                || storedResult.getUser().getAccounts().getNativeAccount() == null) {
            return null;
        }
        return storedResult.getUser().getAccounts().getNativeAccount().getPasswordHash();
    }

    public Accounts.PlusAccount getPlusAccount() {
        if (this.authResult == null || this.authResult.getUser() == null || this.authResult.getUser().getAccounts() == null) {
            return null;
        }
        return this.authResult.getUser().getAccounts().getPlusAccount();
    }

    /**
     * In-memory session first, then the still-valid stored session; a failure while reading the
     * stored copy gives null.
     */
    public Session getSession() {
        if (this.authResult != null) {
            return this.authResult.getSession();
        }
        try {
            AuthResult authResult = loadSessionFromMemory();
            if (authResult != null) {
                return authResult.getSession();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Key expiration in seconds, or -1 when getSession finds nothing.
     */
    public int getSessionExpirationTime() {
        if (getSession() != null) {
            return getSession().getKeyExpirationTime();
        }
        return -1;
    }

    public BaseAccountManager.RequestCallback getCallback() {
        return this.callback;
    }

    public String getSex() {
        if (this.authResult == null || this.authResult.getUser().getSex() == null) {
            return "";
        }
        return this.authResult.getUser().getSex();
    }

    /**
     * Null unless login, password and account type are all stored.
     */
    public AccountCredentials getStoredCredentials() {
        AccountCredentials result = new AccountCredentials(getStoredLogin(), getStoredPassword(), getStoredAccountType());
        if (result.isComplete()) {
            return result;
        }
        return null;
    }

    /**
     * Unlike loadSessionFromMemory this neither checks nor deletes an expired entry, so it can
     * return an expiration time that has already passed.
     */
    public int getStoredExpirationTime() {
        AuthResult data = SharedPreferencesUtils.getObject("sessionData", AuthResult.class);
        if (data == null || data.getSession() == null) {
            return -1;
        }
        return data.getSession().getKeyExpirationTime();
    }

    /**
     * expirationTime is in seconds. With a server time of 900,000 ms, an expiration of 1000 s
     * leaves 100,000 ms, more than the 60,000 ms minimum, so it is valid; 950 s would leave 50,000
     * ms and be rejected. Non-positive values are rejected before any time lookup.
     */
    public boolean isKeyValid(long expirationTime) {
        if (expirationTime <= 0) {
            return false;
        }
        long currentTime = ConfigurationManager.getInstance().getServerTimeMillis();
        return SessionTimer.getInstance().isSessionValidFor(1000 * expirationTime, currentTime, SessionTimer.MIN_EXPIRATION_MILLIS);
    }

    private boolean hasVerifiedPayment(List<PaymentVerification> paymentVerifications) {
        for (PaymentVerification paymentVerification : paymentVerifications) {
            if (paymentVerification.name.equals("oth:verified")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Package-private so AccountRefreshCallback can clear the in-memory result without touching
     * the stored credentials.
     */
    void setAuthResult(AuthResult authResult) {
        this.authResult = authResult;
    }

    /**
     * Order matters: the result must be set before scheduleSessionTimer, which reads the session
     * through getSession, and the session inside the result must be non-null.
     */
    public void onLoginSuccess(AuthResult authResult, String login, String password, ACCOUNT_TYPE accountType) {
        logWithTimestamp("success login");
        storeCredentials(login, password, accountType);
        setAuthResult(authResult);
        saveSessionData(getAuthResult());
        scheduleSessionTimer();
    }

    /**
     * Same path as a successful login minus storing credentials, so the timer restarts from the
     * new key expiration.
     */
    void onSessionRefreshed(AuthResult authResult) {
        logWithTimestamp("session refresh success");
        setAuthResult(authResult);
        saveSessionData(getAuthResult());
        scheduleSessionTimer();
    }

    /**
     * Starts the timer only when the expiration lies more than one minute ahead of server time;
     * startSessionTimer may then refresh at once instead of scheduling if ten minutes or less
     * remain.
     */
    private void scheduleSessionTimer() {
        int expTime = getSession().getKeyExpirationTime();
        if (SessionTimer.getInstance().isExpirationValid(expTime)) {
            SessionTimer.getInstance().startSessionTimer(getSession().getKeyExpirationTime());
        } else {
            DebugLog.debug(AccountManager.class.getSimpleName(), "WRONG EXPIRATION TIME - IT MAY BE LOWER THAN ACCEPTABLE VALUE");
        }
    }

    /**
     * Both keys receive the same object, and passing null writes null to both; this class reads
     * back only sessionData.
     */
    private void saveSessionData(AuthResult authResult) {
        SharedPreferencesUtils.putObject("sessionData", authResult);
        SharedPreferencesUtils.putObject("sessionDataForDownload", authResult);
    }

    /**
     * True when the logged-in user holds the product the configuration names as the no-ads one.
     */
    public boolean isAdFree() {
        Configuration configuration = ConfigurationManager.getInstance().getConfigurationOrLoad();
        if (!isLoggedIn() || configuration == null || configuration.payments == null || configuration.payments.primary == null
                || configuration.payments.primary.id == null) {
            return false;
        }
        // The primary payment id is compared with the access group names from getAccessGroupIds.
        return getAccessGroupIds().contains(configuration.payments.primary.id);
    }

    /**
     * A native account whose access groups carry the verification marker.
     */
    public boolean isNativeVerified() {
        return getNativeAccount() != null && getAccessGroupIds().contains(PaymentVerification.OTHER_VERIFIED);
    }

    /**
     * Takes the stored session back when none is held in memory (e.g. after the process restarted).
     */
    public void refreshAccountState() {
        // Only fills an empty in-memory field; an existing result is never replaced, and no
        // session timer is started here.
        if (this.authResult == null) {
            AuthResult stored = loadSessionFromMemory();
            if (stored != null) {
                setAuthResult(stored);
            }
        }
    }

    /**
     * Key of the in-memory or still-valid stored session, or null without one; getSession may run
     * twice here and read preferences each time.
     */
    public String getUidSessionKey() {
        return getSession() != null ? getSession().getKey() : null;
    }
}
