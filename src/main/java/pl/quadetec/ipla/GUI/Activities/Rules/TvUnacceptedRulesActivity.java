/*
 * TV screen that lists rules the account has not yet accepted and passes the accepted ones to the
 * login helper's acceptRules. populateRules builds one view per rule into mRulesLayout. The OK
 * button checks that every required rule is accepted, shows the spinner and sends the stored
 * credentials with the accepted rule versions. The spinner, main-layout and error-layout switches
 * are posted to the main looper, and refresh refetches rules on a new thread; all of these share
 * the inherited rules list.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager2;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

public class TvUnacceptedRulesActivity extends BaseAcceptGenericRulesActivity {
    private static final String TAG = TvUnacceptedRulesActivity.class.getSimpleName();
    @IdRes
    private static final int refreshButtonId = R.id.unaccepted_rules_refresh_button_tv;
    @IdRes
    private static final int okButtonId = R.id.unaccepted_rules_ok_button_tv;

    @BindView(R.id.unaccepted_rules_ok_button_tv)
    Button mOkButton;

    @BindView(R.id.unaccepted_rules_refresh_button_tv)
    Button mRefreshButton;

    @BindView(R.id.unaccepted_rules_layout_tv)
    LinearLayout mRulesLayout;

    @BindView(R.id.unaccepted_rules_main_layout_tv)
    RelativeLayout mMainLayout;

    @BindView(R.id.unaccepted_rules_error_layout_tv)
    RelativeLayout mErrorLayout;
    /**
     * Created once with the activity. SpinnerShowTask adds it to the spinner container only while
     * it is not yet added.
     */
    LoadingWheelFragment spinnerFragment = new LoadingWheelFragment();

    /**
     * A null list switches to the error layout, and an empty list adds no views. Creators that
     * return null are skipped, so mRulesLayout may hold fewer views than there are rules.
     */
    final void populateRules() {
        if (rules == null) {
            showErrorLayout();
            return;
        }

        for (int i = 0; i < rules.size(); i++) {
            final RuleViewCreator ruleViewCreator = new RuleViewCreator(rules, i, TvUnacceptedRulesActivity.this, R.id.unaccepted_rules_ok_button_tv);
            ruleViewCreator.setCallbacks(new TvRuleViewCallback(TvUnacceptedRulesActivity.this));
            final LinearLayout v = ruleViewCreator.build();
            if (null != v) {
                mRulesLayout.addView(v);
            }
        }
        // All four D-pad directions from OK lead back to the rules layout, so focus cannot leave
        // the two of them through the OK button.
        mOkButton.setNextFocusLeftId(R.id.unaccepted_rules_layout_tv);
        mOkButton.setNextFocusUpId(R.id.unaccepted_rules_layout_tv);
        mOkButton.setNextFocusDownId(R.id.unaccepted_rules_layout_tv);
        mOkButton.setNextFocusRightId(R.id.unaccepted_rules_layout_tv);
    }

    /**
     * Returns an empty list when rules is null.
     */
    private List<Integer> collectAcceptedRuleIds() {
        List<Integer> acceptedRuleIds = new ArrayList<Integer>();
        if (rules != null) {
            for (Rule rule : rules) {
                if (rule.isAccepted()) {
                    // Versions are collected, not positions, in list order. For example, version 3
                    // accepted and version 5 not accepted give [3].
                    acceptedRuleIds.add(rule.getVersion());
                }
            }
        }
        return acceptedRuleIds;
    }

    private void reloadRules() {
        // showSpinner only posts to the main looper, so the fetch thread may start before the
        // spinner appears.
        showSpinner();
        Thread thread = new Thread(new RulesFetchRunnable(TvUnacceptedRulesActivity.this));
        thread.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tv_unaccepted_rules;
    }

    /**
     * Only required rules count: unaccepted optional rules still pass, and a null or empty list
     * returns true. For example, required v1 accepted plus optional v2 unaccepted gives true.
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
     * Changes views directly, so it must run on the UI thread. Focus goes to refresh so the remote
     * can retry at once.
     */
    final void showErrorLayout() {
        mMainLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mRefreshButton.requestFocus();
    }

    @Override
    public void setupRulesContent() {
        postRulesError();
    }

    @Override
    public void setupDescriptionTexts() {
        new Handler(Looper.getMainLooper()).post(new ShowUnacceptedRulesRunnable(TvUnacceptedRulesActivity.this));
    }

    @Override
    public void setupLoadingView() {
        showSpinner();
    }

    public void postRulesError() {
        // Posted to the main looper, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new MainLayoutRevealRunnable(TvUnacceptedRulesActivity.this));
    }

    public void showSpinner() {
        new Handler(Looper.getMainLooper()).post(new SpinnerShowTask(TvUnacceptedRulesActivity.this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        // The navigation event goes out before super.onCreate and only on first creation.
        // View.NO_ID is sent as null.
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", View.NO_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(70, sourceViewId != View.NO_ID ? sourceViewId : null));
        }

        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.unaccepted_rules_ok_button_tv)
    void onOkClick() {
        // If any required rule is unaccepted, nothing is sent and a short toast is shown instead.
        if (allRulesAccepted()) {
            showSpinner();
            AccountManager2 loginHelper = AccountManager.getInstance().getLoginHelper();
            // The accepted versions are gathered by collectAcceptedRuleIds at click time.
            loginHelper.acceptRules(getAccountCredentials().login, getAccountCredentials().password,
                    getAccountCredentials().accountType, collectAcceptedRuleIds(), new UnacceptedRulesCallback(TvUnacceptedRulesActivity.this, TvUnacceptedRulesActivity.this));
        } else {
            Toaster.showShort(getString(R.string.elastic_regulations_not_acctepted_dialog_text));
        }
    }

    @OnClick(R.id.unaccepted_rules_refresh_button_tv)
    void onRefreshClick() {
        // The error layout is hidden first, so only the spinner shows during the reload.
        mErrorLayout.setVisibility(View.GONE);
        reloadRules();
    }


    void openRule(Rule rule) {
        // Uses the same launcher call as UnacceptedRulesActivity but with the fourth argument set
        // to true.
        RulesActivityLauncher.startRules(TvUnacceptedRulesActivity.this, rule, false, true, 70);
    }

    @Override
    protected void showSingleButtonDialog(View.OnClickListener positiveClickListener) {
        DialogButton okButton = new DialogButton(IplaProcess.getInstance().getString(R.string.ok), positiveClickListener);
        // The single-button dialog always shows the no-network text.
        TvDialogHelper.showListDialog(getString(R.string.player_no_net_dialog_text),
                Arrays.asList(okButton), "rules_dialog", TvUnacceptedRulesActivity.this);
    }

    @Override
    protected void showTwoButtonDialog(View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
        DialogButton yesButton = new DialogButton(getString(R.string.yes),
                positiveClickListener);
        DialogButton noButton = new DialogButton(getString(R.string.no),
                negativeClickListener);
        // The text comes from the inherited dialogText. Yes is paired with the positive listener
        // and no with the negative one.
        TvDialogHelper.showListDialog(dialogText, Arrays.asList(yesButton, noButton),
                "rules_dialog", TvUnacceptedRulesActivity.this);
    }
}
