/*
 * Holds privacy and start rules downloaded from the user service, their acceptance statuses, and
 * locally stored accepted versions. The code keys rules by getVersion() and takes the version to
 * compare from getPriority(). Stored versions are kept in shared preferences under the key string,
 * and filterUnaccepted compares them with fetched ones. downloadStatuses fetches privacy rules
 * first if none are cached, then fetches their statuses, which areAllAccepted reads. acceptRules
 * sends the accept and unaccept lists to the service and may store versions. It then redownloads
 * configuration and clears the statuses so that they are fetched again.
 */
package pl.quadetec.ipla.General.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.AccountCredentials;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Media.RuleStatus;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class PrivacyRulesManager {

    /**
     * Created on the first getInstance call.
     */
    private static PrivacyRulesManager instance;
    final String TAG = PrivacyRulesManager.class.getSimpleName();
    /**
     * First entry of the last non-empty start rules download. Unlike startRules, it keeps its old
     * value when a download returns null or an empty list.
     */
    private Rule startRule;
    private List<RuleStatus> statuses;
    private List<Rule> privacyRules;
    private List<Rule> startRules;

    public static PrivacyRulesManager getInstance() {
        if (instance == null) {
            instance = new PrivacyRulesManager();
        }
        return instance;
    }

    /**
     * Keeps the previous list when the service returns null or an empty list, so a failed download
     * does not clear cached privacy rules.
     */
    private void downloadPrivacyRules() {
        DebugLog.verbose(TAG, "Download privacy rules");
        List<Rule> rules = UserServicesRPC.getInstance().getPrivacyRules();
        if (rules != null && !rules.isEmpty()) {
            this.privacyRules = rules;
        }
    }

    /**
     * startRules is overwritten even by a null or empty result, while startRule changes only on a
     * non-empty one.
     */
    private void downloadStartRules() {
        DebugLog.verbose(TAG, "Download start rules");
        List<Rule> rules = UserServicesRPC.getInstance().getStartRules();
        this.startRules = rules;
        if (rules != null && !rules.isEmpty()) {
            this.startRule = rules.get(0);
        }
    }

    /**
     * Maps each non-null rule's key string to the version stored under it, or to -1 when nothing
     * is stored. For example, a rule whose getVersion() is 12 reads preferences key "12". A null
     * or empty list gives null.
     */
    public Map<String, Integer> loadAcceptedVersions(List<Rule> rules) {
        Map<String, Integer> result = null;
        if (rules != null && !rules.isEmpty()) {
            result = new HashMap<String, Integer>();
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) != null) {
                    String id = Integer.toString(rules.get(i).getVersion());
                    if (id != null) {
                        Integer version = SharedPreferencesUtils.getInt(id, -1);
                        DebugLog.verbose(TAG, "Rule acceptance with id: " + id + ", accepted version: " + version + " fetched from storage");
                        result.put(id, version);
                    }
                }
            }
        }
        return result;
    }

    public void clearStatus() {
        DebugLog.verbose(TAG, "Clear privacy rules status");
        // With statuses null, areAllAccepted reports true until downloadStatuses runs again.
        this.statuses = null;
    }

    public void clearRules() {
        this.privacyRules = null;
        this.startRules = null;
        this.startRule = null;
    }

    public void downloadStatuses() {
        DebugLog.verbose(TAG, "Download privacy rules status");

        // A cached privacy rule list is reused; only an empty cache triggers a download.
        if (privacyRules == null || privacyRules.isEmpty()) {
            downloadPrivacyRules();
        }

        // If there are still no privacy rules, statuses keep their previous value.
        if (privacyRules != null && !privacyRules.isEmpty()) {
            statuses = UserServicesRPC.getInstance().getRulesStatus(PrivacyRulesManager.ruleIds(privacyRules));
        }
    }

    public List<Rule> getPrivacyRules2() {
        return privacyRules;
    }

    /**
     * Reads the current startRules, so it returns null after an empty download even while
     * getStartRule still returns an older rule.
     */
    public Rule getFirstStartRule() {
        if (startRules == null || startRules.isEmpty()) {
            return null;
        }

        return startRules.get(0);
    }

    public List<RuleStatus> getStatuses() {
        return statuses;
    }

    public Rule getStartRule() {
        return startRule;
    }

    /**
     * A single global version under its own key, separate from the per-rule entries. It is -1 when
     * never set.
     */
    public int getAcceptedVersion() {
        int ver = SharedPreferencesUtils.getInt("accepted_rules_version", -1);
        return ver;
    }

    /**
     * Does nothing when offline. Download errors are printed and swallowed, and a start rules
     * failure also skips the privacy download because both share one try.
     */
    public void refreshRules(boolean startRules, boolean privacyRules) {
        if (!ConnectionUtils.isConnected()) {
            return;
        }
        try {
            if (startRules) {
                downloadStartRules();
            }
            if (privacyRules) {
                downloadPrivacyRules();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the rules whose fetched version is greater than the stored one, with a missing entry
     * read as -1. It returns null for null or empty input or when no rule remains. If the version
     * map is empty, because every entry was null, it returns the input list itself.
     */
    public List<Rule> filterUnaccepted(List<Rule> activeRules) {
        List<Rule> result = null;
        if (activeRules != null && !activeRules.isEmpty()) {

            Map<String, Integer> acceptedVersions = loadAcceptedVersions(activeRules);

            if (acceptedVersions != null && !acceptedVersions.isEmpty()) {
                result = new ArrayList();
                for (int i = 0; i < activeRules.size(); i++) {
                    if (activeRules.get(i) != null) {
                        int version = -1;
                        // getPriority() gives the fetched version, while getVersion() gives the
                        // key under which the accepted version is stored.
                        int fetchedVersion = activeRules.get(i).getPriority();
                        if (acceptedVersions.containsKey(Integer.toString(activeRules.get(i).getVersion()))) {
                            version = acceptedVersions.get(Integer.toString(activeRules.get(i).getVersion()));
                        } else {
                            DebugLog.verbose(TAG, "Map doesn't contain rule with id: " + activeRules.get(i).getVersion());
                        }
                        DebugLog.verbose(TAG, "Comparing rule version: " + fetchedVersion + " with stored accepted version: " + version);
                        // For example, a stored 3 against a fetched 4 keeps the rule, while a
                        // fetched 3 drops it. With no stored entry, any fetched version of 0 or
                        // more is kept.
                        if (fetchedVersion > version) {
                            DebugLog.verbose(TAG, "User needs to accept rule: " + activeRules.get(i).getTitle() + " with id: " + activeRules.get(i).getVersion());
                            result.add(activeRules.get(i));
                        }
                    }
                }
            } else {
                return activeRules;
            }
            if (result != null && !result.isEmpty()) {
                return result;
            } else
                return null;

        } else {
            return null;
        }
    }

    /**
     * Writes each non-null rule's getPriority() under its getVersion() string, the same keys that
     * loadAcceptedVersions reads. Null or empty input does nothing.
     */
    public void storeAcceptedVersions(List<Rule> currentRules) {
        if (currentRules == null || currentRules.isEmpty()) {
            return;
        }

        for (int i = 0; i < currentRules.size(); i++) {
            if (currentRules.get(i) != null) {
                String id = Integer.toString(currentRules.get(i).getVersion());
                Integer version = currentRules.get(i).getPriority();
                DebugLog.verbose(TAG, "Store rule acceptance with id: " + id + ", accepted version: " + version);
                SharedPreferencesUtils.putInt(id, version);
            }
        }
    }

    public void setAcceptedVersion(int version) {
        SharedPreferencesUtils.putInt("accepted_rules_version", version);
    }

    /**
     * Returns the value of the first source whose key equals "html", ignoring case, or null if
     * there is none. rule must be non-null.
     */
    public static String getHtmlSourceUrl(Rule rule) {
        String result = null;
        for (Rule.RuleSource src : rule.getSources()) {
            if (src.getKey().equalsIgnoreCase("html")) {
                result = src.getValue();
                break;
            }
        }
        return result;
    }

    /**
     * Copies the list without the rules whose extension equals type, ignoring case. Null entries
     * are dropped, and a null list or type gives null.
     */
    public List<Rule> excludeByType(List<Rule> rules, String type) {
        List<Rule> result = null;
        if (rules != null && type != null) {
            result = new ArrayList();
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) != null) {
                    if (!type.equalsIgnoreCase(rules.get(i).getExtension())) {
                        result.add(rules.get(i));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the service call for each non-empty list succeeded. Versions are
     * stored locally only on success and when storeVersions is set. Any exception gives false.
     */
    public boolean acceptRules(List<Rule> acceptedNow, List<Rule> unacceptedNow, AccountCredentials credentials, boolean storeVersions) {
        try {
            boolean accepted = sendAcceptanceToGm(acceptedNow, unacceptedNow, credentials);
            if (accepted && storeVersions) {
                storeRulesVersions(acceptedNow, unacceptedNow);
            }
            if (accepted) {
                DebugLog.verbose(TAG, "Redownload configuration after successful gm rule state change");
                // Configuration is redownloaded and statuses are cleared so that later checks
                // fetch the new state from the server.
                ConfigurationManager.getInstance().downloadConfiguration(null);
                clearStatus();
            }
            return accepted;
        } catch (Exception e) {
            DebugLog.verbose(TAG, "Accept / unaccept rules error: " + DebugLog.getStackTraceString(e));
        }
        return false;
    }

    /**
     * True when every non-null status is accepted. It is also true when statuses are null or
     * empty, for example right after clearStatus.
     */
    public boolean areAllAccepted() {
        DebugLog.verbose(TAG, "Check if all privacy rules are accepted");
        List<RuleStatus> statuses = getInstance().getStatuses();
        if (statuses != null && !statuses.isEmpty()) {
            for (int i = 0; i < statuses.size(); i++) {
                if (statuses.get(i) != null) {
                    if (!statuses.get(i).isAccepted()) {
                        DebugLog.verbose(TAG, "There are privacy rules to accept, rule id: " + statuses.get(i).getId());
                        return false;
                    }
                }
            }
            DebugLog.verbose(TAG, "All privacy rules accepted");
            return true;
        }
        return true;
    }

    private void storeRulesVersions(List<Rule> acceptedNow, List<Rule> unacceptedNow) {
        DebugLog.verbose(TAG, "Store rules versions locally");
        getInstance().storeAcceptedVersions(acceptedNow);
        getInstance().storeAcceptedVersions(unacceptedNow);
    }

    /**
     * With complete credentials, the login, password and account type are sent; otherwise the
     * variants without credentials are called. A null or empty list makes no call.
     */
    private boolean sendAcceptanceToGm(List<Rule> acceptedNow, List<Rule> unacceptedNow, AccountCredentials credentials) {
        Result resultAccepted = null;
        Result resultUnaccepted = null;

        DebugLog.verbose(TAG, "Accept/unaccept rules in GM");

        if (credentials != null && credentials.isComplete()) {
            if (acceptedNow != null && !acceptedNow.isEmpty()) {
                resultAccepted = UserServicesRPC.getInstance().acceptRules(credentials.login, credentials.password, credentials.accountType, ruleIds(acceptedNow));
            }
            if (unacceptedNow != null && !unacceptedNow.isEmpty()) {
                resultUnaccepted = UserServicesRPC.getInstance().unacceptRulesByAccount(credentials.login, credentials.password, credentials.accountType, ruleIds(unacceptedNow));
            }
        } else {
            if (acceptedNow != null && !acceptedNow.isEmpty()) {
                resultAccepted = UserServicesRPC.getInstance().acceptRulesByAccount(ruleIds(acceptedNow));
            }
            if (unacceptedNow != null && !unacceptedNow.isEmpty()) {
                resultUnaccepted = UserServicesRPC.getInstance().unacceptRules(ruleIds(unacceptedNow));
            }
        }

        // An empty list counts as success; otherwise the GM result status must be 0
        boolean successAcceptRules = ((acceptedNow != null && !acceptedNow.isEmpty()) && (resultAccepted != null && (resultAccepted.getStatus().intValue() == 0))) || (acceptedNow == null || acceptedNow.isEmpty());
        boolean successUnacceptRules = ((unacceptedNow != null && !unacceptedNow.isEmpty()) && (resultUnaccepted != null && (resultUnaccepted.getStatus().intValue() == 0))) || (unacceptedNow == null || unacceptedNow.isEmpty());
        DebugLog.verbose(TAG, "Accepted rules sended to GM success: " + successAcceptRules + ", declined rules sended to GM success: " + successUnacceptRules);
        return successAcceptRules && successUnacceptRules;
    }

    /**
     * Maps each rule to getVersion(), keeping the order. Null input gives null, and a null element
     * throws.
     */
    public static List<Integer> ruleIds(List<Rule> rules) {
        if (rules == null) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            result.add(rules.get(i).getVersion());
        }
        return result;
    }

    /**
     * Returns the first status whose id equals the rule's getVersion(). It returns null for a null
     * rule, null or empty statuses, or no match.
     */
    public static RuleStatus findStatus(List<RuleStatus> statuses, Rule rule) {
        if (rule == null || statuses == null || statuses.isEmpty()) {
            return null;
        }

        for (int i = 0; i < statuses.size(); i++) {
            if (rule.getVersion() == statuses.get(i).getId()) {
                return statuses.get(i);
            }
        }
        return null;
    }

    /**
     * Copies only the rules whose extension equals type, ignoring case. Null entries are dropped,
     * and a null list or type gives null.
     */
    public List<Rule> filterByType(List<Rule> rules, String type) {
        List<Rule> result = null;
        if (rules != null && type != null) {
            result = new ArrayList();
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) != null) {
                    if (type.equalsIgnoreCase(rules.get(i).getExtension())) {
                        result.add(rules.get(i));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses only the cached privacy rules and does not download them. Acceptance runs on a new
     * thread so that the network calls stay off the caller's thread.
     */
    public void acceptAllRodoRules() {
        DebugLog.verbose(TAG, "Accept all rodo rules");
        List<Rule> rules = getInstance().getPrivacyRules2();
        if (rules != null && !rules.isEmpty()) {
            new Thread(new RulesAcceptTask(this, rules)).start();
        } else {
            DebugLog.error(TAG, "Privacy rules list null or empty");
        }
    }
}
