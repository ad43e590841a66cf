/*
 * Refreshes start and privacy rules through PrivacyRulesManager, optionally followed by a status
 * download, and then checks what was loaded.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;

public class RulesDownloadTask extends Task {

    private boolean downloadStartRules;
    private boolean downloadPrivacyRules;

    /**
     * Both flags stay off until their enable methods are called, which must happen before the task
     * runs.
     */
    private boolean skipForLoggedUser;
    private boolean forceRefresh;

    public RulesDownloadTask() {
        this.critical = false;
        this.downloadStartRules = true;
        this.downloadPrivacyRules = true;
    }

    public RulesDownloadTask(boolean critical, boolean privacyRules, boolean startRules) {
        this.critical = critical;
        this.downloadStartRules = startRules;
        this.downloadPrivacyRules = privacyRules;
    }

    @Override
    public String getTitle() {
        return "Rules download";
    }

    /**
     * True only when skipping was enabled and a user is logged in.
     */
    private boolean shouldSkipPrivacyDownload() {
        if (skipForLoggedUser && AccountManager.getInstance().isLoggedIn()) {
            DebugLog.verbose(logTag, "Skip privacy rules download for logged user");
            return true;
        }

        return false;
    }

    public void enableForceRefresh() {
        forceRefresh = true;
    }

    public void enableSkipForLoggedUser() {
        skipForLoggedUser = true;
    }

    @Override
    public boolean isCritical() {
        return critical;
    }

    @Override
    public boolean execute() {
        boolean success = false;
        boolean privacyRulesSucceeded = false;
        boolean startRulesSucceeded = false;

        // The skip check clears only the second refreshRules flag, downloadStarts;
        // downloadPrivacyRules is passed on unchanged.
        boolean downloadStarts = downloadStartRules && !shouldSkipPrivacyDownload();
        PrivacyRulesManager.getInstance().refreshRules(downloadPrivacyRules, downloadStarts);

        if (forceRefresh) {
            // after download rules, we can download statuses
            PrivacyRulesManager.getInstance().downloadStatuses();
        }

        // startRulesSucceeded is true when downloadPrivacyRules is off or getStartRule returned a
        // value. privacyRulesSucceeded is true when downloadStarts is off or getPrivacyRules2
        // returned a non-empty result.
        startRulesSucceeded = (!downloadPrivacyRules ||
                (downloadPrivacyRules && PrivacyRulesManager.getInstance().getStartRule() != null));

        privacyRulesSucceeded = (!downloadStarts ||
                (downloadStarts && PrivacyRulesManager.getInstance().getPrivacyRules2() != null && !PrivacyRulesManager.getInstance().getPrivacyRules2().isEmpty()));

        DebugLog.verbose(logTag, "Success download start rules: " + startRulesSucceeded + ", success download privacy rules: " + privacyRulesSucceeded);

        // Example: with skipForLoggedUser enabled and a user logged in, downloadStarts is false,
        // so privacyRulesSucceeded is true and only the start rule check decides the result.
        if (privacyRulesSucceeded && startRulesSucceeded) {
            success = true;
        }

        return success;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        // A false result is retried, up to 3 attempts in total in Task.run.
        return true;
    }
}
