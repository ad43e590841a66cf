/*
 * Counterpart of TvUnacceptedRulesActivity that lists rules the account has not yet accepted and
 * shows a progress dialog while acceptance is sent. populateRules builds one view per rule and
 * adds each through runOnUiThread. The main, error and loading layouts are switched the same way,
 * so these steps can run off the UI thread. OK checks that every required rule is accepted before
 * calling acceptRules with the stored credentials and the accepted versions, and refresh refetches
 * the rules on a new thread.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager2;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class UnacceptedRulesActivity extends BaseAcceptGenericRulesActivity {
    private static final String TAG = UnacceptedRulesActivity.class.getSimpleName();
    @IdRes
    private static final int okButtonId = R.id.unaccepted_rules_ok_button;

    @BindView(R.id.unaccepted_rules_ok_button)
    Button mOkButton;

    @BindView(R.id.unaccepted_rules_layout)
    LinearLayout mRulesLayout;

    @BindView(R.id.unaccepted_rules_main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.unaccepted_rules_error_layout)
    RelativeLayout mErrorLayout;

    @BindView(R.id.unaccepted_rules_loading_layout)
    RelativeLayout mLoadingLayout;


    /**
     * Null rules show the error layout. Each non-null view from a RuleViewCreator is added on the
     * UI thread in rule order. Unlike TvUnacceptedRulesActivity, this method leaves the OK
     * button's focus targets unchanged.
     */
    final void populateRules() {
        if (rules == null) {
            showErrorLayout();
            return;
        }

        for (int i = 0; i < rules.size(); i++) {
            final RuleViewCreator ruleViewCreator = new RuleViewCreator(rules, i, UnacceptedRulesActivity.this, R.id.unaccepted_rules_ok_button);
            ruleViewCreator.setCallbacks(new UnacceptedRuleViewCreator(UnacceptedRulesActivity.this, UnacceptedRulesActivity.this));
            final LinearLayout v = ruleViewCreator.build();
            if (null != v) {
                runOnUiThread(new AddRuleViewRunnable(UnacceptedRulesActivity.this, v));
            }
        }
    }

    private List<Integer> collectAcceptedRuleIds() {
        List<Integer> acceptedRuleIds = new ArrayList<Integer>();
        if (rules != null) {
            for (Rule rule : rules) {
                // Collects the versions of accepted rules, whether required or optional. For
                // example, versions 2 and 7 accepted and 4 not give [2, 7].
                if (rule.isAccepted()) {
                    acceptedRuleIds.add(rule.getVersion());
                }
            }
        }
        return acceptedRuleIds;
    }

    private void reloadRules() {
        // This is called from the click handler on the UI thread, so the loading switch runs
        // before the fetch thread starts.
        showLoadingLayout();
        Thread thread = new Thread(new UnacceptedRulesFetchTask(UnacceptedRulesActivity.this));
        thread.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_unaccepted_rules;
    }

    /**
     * Only required rules must be accepted, and a null or empty list counts as all accepted.
     */
    private boolean allRulesAccepted() {
        if (rules != null) {
            for (Rule rule : rules) {
                if (rule.isRequired() && !rule.isAccepted()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * runOnUiThread runs at once on the UI thread and queues otherwise, so these three layout
     * switches can be called from any thread.
     */
    final void showRules() {
        runOnUiThread(new ShowMainRunnable(UnacceptedRulesActivity.this));
    }

    final void showErrorLayout() {
        runOnUiThread(new ShowErrorRunnable(UnacceptedRulesActivity.this));
    }

    private void showLoadingLayout() {
        runOnUiThread(new ShowLoadingRunnable2(UnacceptedRulesActivity.this));
    }

    @Override
    public void setupRulesContent() {
        showRules();
    }

    @Override
    public void setupDescriptionTexts() {
        populateRules();
    }

    @Override
    public void setupLoadingView() {
        showLoadingLayout();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        // Orientation is locked before super.onCreate when the portrait_only resource is true.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The navigation event is sent only on first creation, and View.NO_ID becomes null.
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", View.NO_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, sourceViewId != View.NO_ID ? sourceViewId : null));
        }


        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Fullscreen is toggled on every multi-window change, both entering and leaving.
        ScreenUtils.toggleFullscreen(this);
    }

    @OnClick(R.id.unaccepted_rules_ok_button)
    void onOkClick() {
        if (allRulesAccepted()) {
            // The progress dialog is shown before the request. The accepted versions come from
            // collectAcceptedRuleIds at click time.
            DialogManager.showProgressWheel(UnacceptedRulesActivity.this);

            AccountManager2 loginHelper = AccountManager.getInstance().getLoginHelper();
            loginHelper.acceptRules(getAccountCredentials().login, getAccountCredentials().password,
                    getAccountCredentials().accountType, collectAcceptedRuleIds(), new AccountRequestCallback(UnacceptedRulesActivity.this, UnacceptedRulesActivity.this));
        } else {
            // Nothing is sent while a required rule is unaccepted.
            Toaster.showShort(getString(R.string.elastic_regulations_not_acctepted_dialog_text), this);
        }
    }

    @OnClick(R.id.unaccepted_rules_refresh_button)
    void onRefreshClick() {
        // The error layout is hidden before reloading.
        mErrorLayout.setVisibility(View.GONE);
        reloadRules();
    }


    void openRule(Rule rule) {
        // The fourth argument is false here and true in TvUnacceptedRulesActivity.
        RulesActivityLauncher.startRules(UnacceptedRulesActivity.this, rule, false, false, 70);
    }

    @Override
    protected void showSingleButtonDialog(View.OnClickListener positiveClickListener) {
        // The title is the app name and the text is always the no-network message. The first
        // button slot and its listener are null, so only OK with the positive listener is set.
        DialogManager.showDialog(UnacceptedRulesActivity.this, "rules_dialog",
                getString(R.string.app_name), getString(R.string.player_no_net_dialog_text), null,
                getString(R.string.ok), null, positiveClickListener, false);
    }

    @Override
    protected void showTwoButtonDialog(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        // Labels and listeners are given in no-then-yes order, so no pairs with the negative
        // listener and yes with the positive one.
        DialogManager.showDialog(UnacceptedRulesActivity.this, "rules_dialog",
                getString(R.string.app_name), dialogText,
                getString(R.string.no), getString(R.string.yes), negativeClickListener, positiveClickListener, false);
    }
}
