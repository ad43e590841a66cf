/*
 * Keeps the one newsletter consent rule for a logged-in user. When online, it fetches the first
 * newsletter rule from the user service and looks up that rule's acceptance status. It then caches
 * the rule in memory and in shared preferences, with the accepted flag stored in the rule's
 * required field. Reads fall back from the in-memory rule to the preferences cache. Accept and
 * withdraw requests reuse the in-memory rule when present and fetch it otherwise. They pass the
 * rule's id list to the login helper along with a callback object built from this manager, the
 * rule and the caller's callback.
 */
package pl.quadetec.ipla.General.session;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.RuleStatus;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class NewsletterManager {
    private static final String TAG = "NewsletterManager";
    public static final String CACHE_KEY = "newsletter_cache";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NewsletterManager instance;
    private Rule rule;

    private NewsletterManager() {
    }

    /**
     * Returns null when offline, or when the service returns null or an empty list. Otherwise only
     * the first rule is used, and any further newsletter rules are ignored.
     */
    private Rule fetchRule() {
        if (!ConnectionUtils.isConnected()) {
            return null;
        }
        List<Rule> rules = UserServicesRPC.getInstance().getNewsletterRules();
        return rules != null && rules.size() > 0 ? rules.get(0) : null;
    }

    @Nullable
    public Rule getRule() {
        // Prefers the in-memory rule. If saveRule has not run in this process, it falls back to
        // the object last stored under CACHE_KEY, which may still be null.
        return rule != null ? rule : SharedPreferencesUtils.getObject(CACHE_KEY, Rule.class);
    }

    public void init() {
        try {
            // Without a logged-in user, nothing is fetched or cached.
            if (!AccountManager.getInstance().isLoggedIn()) {
                return;
            }

            DebugLog.verbose(TAG, "init");
            Rule currentRule = fetchRule();

            // When no matching status is found, ruleStatus is null and the next line throws. The
            // catch below logs it, and nothing is saved.
            RuleStatus ruleStatus = findRuleStatus(currentRule);
            saveRule(currentRule, ruleStatus.isAccepted());
            DebugLog.verbose(TAG, "init - finish");
        } catch (Exception e) {
            DebugLog.debug(TAG, "init - exception");
            e.printStackTrace();
        }
    }

    public static NewsletterManager getInstance() {
        if (instance == null) {
            instance = new NewsletterManager();
        }
        return instance;
    }

    public void updateNewsletterState(BaseAccountManager.RequestCallback callback) {
        try {
            // Uses the cached rule if there is one. A null rule is still sent, as an empty id
            // list.
            final Rule rule = this.rule != null ? this.rule : fetchRule();

            AccountManager.getInstance().getLoginHelper().updateNewsletterRules(ruleIds(rule),
                    new RuleAccountCallback(this, rule, callback));
        } catch (CustomException e) {
            DebugLog.debug(TAG, "getNewsletterState");
            e.printStackTrace();
            // Failures here are reported under ACCEPT_RULES.
            callback.onFailure(e, GM_REQUEST_TYPE.ACCEPT_RULES);
        }
    }

    /**
     * Always fetches a fresh rule and ignores the cache. A missing rule or status is reported as a
     * NullPointerException, and a found state is saved before the callback runs.
     */
    public void getNewsletterState(NewsletterCallback callback) {
        try {
            Rule rule = fetchRule();
            if (rule == null) {
                callback.onFailure(new NullPointerException());
                return;
            }
            RuleStatus ruleStatus = findRuleStatus(rule);
            if (ruleStatus == null) {
                callback.onFailure(new NullPointerException());
                return;
            }
            saveRule(rule, ruleStatus.isAccepted());
            callback.onSuccess(rule, ruleStatus.isAccepted());
        } catch (Exception e) {
            DebugLog.debug(TAG, "getNewsletterState - exception");
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Builds a one-element list holding the rule's getVersion(), which findRuleStatus matches
     * against status ids. A null rule gives an empty list.
     */
    private List<Integer> ruleIds(Rule rule) {
        List<Integer> result = new ArrayList<>();
        if (rule == null) {
            return result;
        }
        result.add(rule.getVersion());
        return result;
    }

    public void withdrawNewsletterState(BaseAccountManager.RequestCallback callback) {
        try {
            Rule rule = this.rule != null ? this.rule : fetchRule();

            AccountManager.getInstance().getLoginHelper().withdrawNewsletterRules(ruleIds(rule),
                    new RuleAwareAccountCallback(this, callback, rule));
        } catch (CustomException e) {
            DebugLog.debug(TAG, "getNewsletterState");
            e.printStackTrace();
            callback.onFailure(e, GM_REQUEST_TYPE.ACCEPT_RULES);
        }
    }

    /**
     * Returns the status whose id equals the rule's version, or null when the service returns null
     * or has no match.
     */
    private RuleStatus findRuleStatus(Rule rule) {
        List<RuleStatus> ruleStatuses = UserServicesRPC.getInstance().getRulesStatus(ruleIds(rule));
        if (ruleStatuses == null) {
            return null;
        }
        for (RuleStatus ruleStatus : ruleStatuses) {
            if (ruleStatus.getId() == rule.getVersion()) {
                return ruleStatus;
            }
        }
        return null;
    }

    /**
     * Null rules are ignored. Otherwise the rule becomes the in-memory rule, its required flag is
     * set to the accepted state, and it is written to preferences so that getRule can still return
     * it later from the cache.
     */
    final void saveRule(Rule rule, boolean accepted) {
        if (rule != null) {
            this.rule = rule;
            this.rule.setRequired(accepted);
            SharedPreferencesUtils.putObject(CACHE_KEY, rule);
        }
    }

    /**
     * state carries the accepted flag from the rule's status.
     */
    public interface NewsletterCallback {
        void onSuccess(Rule rule, boolean state);

        void onFailure(Exception e);
    }
}
