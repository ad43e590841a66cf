/*
 * Decides whether the newsletter dialog may appear, and shows it through AppDialogs. The decision
 * uses three inputs: a rule from NewsletterManager, the login state from AccountManager and a
 * launch counter kept in shared preferences. The counter only moves while the user is logged in
 * and the rule's isRequired() is false, and each such check writes it back.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.AppDialogs;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.NewsletterManager;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class NewsletterPopup extends DialogVisibilityPolicy {

    public static final String LAUNCH_COUNT_KEY = "newsletter_key_launch_count";
    private static final int MIN_LAUNCH_COUNT = 10;
    private static final String LOG_TAG = "a";

    @Override
    public void show(FragmentActivity activity) {
        AppDialogs.showNewsletterDialog(activity);
    }

    @Override
    public boolean canShow() {
        boolean shouldShow = false;
        Rule newsletterRule = NewsletterManager.getInstance().getRule();
        if (newsletterRule == null) {
            DebugLog.verbose(LOG_TAG, "NewsletterRule is null");
            return false;
        }
        boolean isRuleOk = newsletterRule.isRequired();
        DebugLog.verbose(LOG_TAG, "Newsletter is subsribed: " + isRuleOk);
        if (AccountManager.getInstance().isLoggedIn() && !isRuleOk) {
            // Defaulting to MIN_LAUNCH_COUNT makes the first check show the dialog: 10 + 1 = 11 ≥
            // 10, and the counter resets to 0. After that it takes ten more checks (0→1 … 9→10)
            // before the next showing.
            int launchNumber = SharedPreferencesUtils.getInt(LAUNCH_COUNT_KEY, MIN_LAUNCH_COUNT);

            launchNumber = launchNumber + 1;

            if (launchNumber >= MIN_LAUNCH_COUNT) {
                shouldShow = true;
                launchNumber = 0;
            }

            SharedPreferencesUtils.putInt(LAUNCH_COUNT_KEY, launchNumber);
        }
        // The counter has already been stored here, so a veto from super.canShow() still uses up
        // the count.
        return super.canShow() && shouldShow;
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }
}
