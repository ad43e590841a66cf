/*
 * Keeps the session key fresh by checking every five minutes on a java.util.Timer whether ten
 * minutes or less of the key remain, and asking the login helper to refresh it if so.
 * startSessionTimer checks the given expiration first and refreshes at once instead of scheduling
 * when it is already that close. Otherwise it replaces any previous Timer with one running a
 * SessionTimerTask, which posts back to the main thread and calls onAction. Expirations arrive in
 * seconds and are compared with the server time from ConfigurationManager in milliseconds.
 */
package pl.quadetec.ipla.General;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Utils.AppUtils;

public class SessionTimer implements ActionCallback {
    private static final long MINUTE_MILLIS = 60000;
    private static final long REFRESH_PERIOD_MILLIS = 300000;
    /**
     * A refresh is requested once ten minutes or less of the key remain.
     */
    private static final long MIN_VALID_MILLIS = 600000;
    /**
     * Keys with one minute or less left count as invalid in isExpirationValid and in
     * AccountManager.isKeyValid.
     */
    public static final long MIN_EXPIRATION_MILLIS = 60000;
    private final String logTag = SessionTimer.class.getSimpleName();
    private Timer sessionTimer;
    private TimerTask timerTask;
    /**
     * Bound to the main looper so that ticks from the Timer thread are delivered on the main
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class defers creating the singleton until the first getInstance call, and class
     * loading makes that happen once.
     */
    private static class InstanceHolder {
        private static final SessionTimer INSTANCE = new SessionTimer();

        private InstanceHolder() {
        }
    }

    public static SessionTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Timer getSessionTimer() {
        return this.sessionTimer;
    }

    /**
     * getExpirationTime may be -1 with no session; startSessionTimer then finds no time left and
     * requests a refresh immediately.
     */
    public void startForCurrentAccount() {
        startSessionTimer(AccountManager.getInstance().getExpirationTime());
    }

    public void stop() {
        DebugLog.verbose(this.logTag, "Stop session timer");
        if (this.sessionTimer != null) {
            this.sessionTimer.cancel();
            this.sessionTimer = null;
        }
    }

    private SessionTimer() {
    }

    public TimerTask createTask(ActionCallback listener) {
        return new SessionTimerTask(this, listener);
    }

    /**
     * Valid only when the key expires more than 60,000 ms after server time; for example, an
     * expiration of 1000 s at a server time of 950,000 ms leaves 50,000 ms, so the values are
     * reported through AppUtils.logException and false is returned.
     */
    public boolean isExpirationValid(int expirationTime) {
        long currentTime = ConfigurationManager.getInstance().getServerTimeMillis();
        long diffTime = (((long) expirationTime) * 1000) - currentTime;
        long diffMinutes = diffTime / MINUTE_MILLIS;
        if (diffTime > MIN_EXPIRATION_MILLIS) {
            return true;
        }
        DebugLog.debug(this.logTag, "Expiration time less than min expiration time! Something went wrong. Diff in minutes " + diffMinutes + ", exp time " + expirationTime);
        // The exception is never thrown; it only gives logException a stack trace.
        RuntimeException runtimeException = new RuntimeException();
        StringBuilder sb = new StringBuilder();
        sb.append("Wrong session expiration time! Session expTime : ");
        sb.append(diffMinutes);
        sb.append(" minutes (exp time: ");
        sb.append(expirationTime);
        sb.append(", diff: ");
        sb.append(diffTime);
        sb.append(", current time: ");
        sb.append(currentTime);
        sb.append(") Configuration downloaded: ");
        boolean hasConfig = true;
        if (ConfigurationManager.getInstance().getConfigurationOrLoad() == null) {
            hasConfig = false;
        }
        sb.append(String.valueOf(hasConfig));
        AppUtils.logException(sb.toString(), runtimeException);
        return false;
    }

    /**
     * When ten minutes or less remain, refreshIfNeeded requests a refresh and returns true, and
     * the method returns before any Timer is created.
     */
    public void startSessionTimer(int expirationTime) {
        long expirationMillis = ((long) expirationTime) * 1000;
        long currentTime = ConfigurationManager.getInstance().getServerTimeMillis();
        long diff = expirationMillis - currentTime;
        long diffMinutes = diff / MINUTE_MILLIS;
        if (refreshIfNeeded(expirationMillis, currentTime)) {
            return;
        }
        StringBuilder sb;
        try {
            // Cancelling the old Timer first leaves only one repeating task alive after each
            // start.
            if (this.sessionTimer != null) {
                this.sessionTimer.cancel();
            }
            this.sessionTimer = new Timer();
            this.timerTask = createTask(this);
            // First tick after five minutes, then one every five minutes, until stop or the next
            // start cancels the Timer.
            this.sessionTimer.schedule(this.timerTask, REFRESH_PERIOD_MILLIS, REFRESH_PERIOD_MILLIS);
            DebugLog.verbose(this.logTag, "Start session timer");
            sb = new StringBuilder();
            sb.append("currentTime: ");
            sb.append(Long.toString(ConfigurationManager.getInstance().getServerTimeMillis()));
            sb.append(" ");
            sb.append(new Date(ConfigurationManager.getInstance().getServerTimeMillis()));
            DebugLog.verbose(this.logTag, sb.toString());
            sb = new StringBuilder();
            sb.append("expiration time: ");
            sb.append(Long.toString(expirationMillis));
            sb.append(" ");
            sb.append(new Date(expirationMillis));
            DebugLog.verbose(this.logTag, sb.toString());
            sb = new StringBuilder();
            sb.append("raw expirationTime: ");
            sb.append(Integer.toString(expirationTime));
            DebugLog.verbose(this.logTag, sb.toString());
            sb = new StringBuilder();
            sb.append("diff: ");
            sb.append(diff);
            sb.append(" ( ");
            sb.append(diffMinutes);
            sb.append(" minutes)");
            DebugLog.verbose(this.logTag, sb.toString());
        } catch (Throwable e) {
            DebugLog.verbose(this.logTag, "Exception during start session timer: " + DebugLog.getStackTraceString(e));
            AppUtils.logException("Start session timer error!", e);
            e.printStackTrace();
        }
    }

    /**
     * The comparison is strict: a diff exactly equal to periodMillis counts as not valid.
     */
    public boolean isSessionValidFor(long expirationMillis, long currentTime, long periodMillis) {
        long diff = expirationMillis - currentTime;
        long diffMinutes = diff / MINUTE_MILLIS;
        DebugLog.verbose(this.logTag, "current time: " + currentTime + " " + new Date(currentTime));
        DebugLog.verbose(this.logTag, "expiration time: " + Long.toString(expirationMillis) + " " + new Date(expirationMillis));
        DebugLog.verbose(this.logTag, "session will expire in " + diffMinutes + " minutes, max time before session expiration is 10 minutes");
        return diff > periodMillis;
    }

    /**
     * Runs on the main thread and rereads the current expiration, so a session refreshed since
     * scheduling is taken into account.
     */
    @Override
    public void onAction() {
        DebugLog.verbose(this.logTag, "Session refresh timer task execute!");
        refreshIfNeeded(AccountManager.getInstance().getExpirationTime() * 1000L, ConfigurationManager.getInstance().getServerTimeMillis());
    }

    /**
     * Returns true when it has requested a refresh, which tells startSessionTimer not to schedule;
     * onAction ignores the result and the Timer keeps ticking.
     */
    private boolean refreshIfNeeded(long expirationMillis, long currentTime) {
        if (isSessionValidFor(expirationMillis, currentTime, MIN_VALID_MILLIS)) {
            DebugLog.verbose(this.logTag, "session will be valid for at least next 10 minutes");
            return false;
        }
        DebugLog.verbose(this.logTag, "it's time for refresh session!");
        AccountManager.getInstance().getLoginHelper().refreshSession();
        return true;
    }

    // Point in time (seconds) after 80% of the remaining session lifetime has passed
    public static int computeRefreshDelay(int expirationTime) {
        // Example: an expiration of 2000 s at a server time of 1,000,000 ms leaves 1,000,000 ms; a
        // fifth of that is 200,000, which gives 1,800,000 ms, returned as 1800.
        long expirationMillis = ((long) expirationTime) * 1000;
        return (int) ((expirationMillis - ((expirationMillis - ConfigurationManager.getInstance().getServerTimeMillis()) * 2) / 10) / 1000);
    }
}
