/*
 * Shows the user's privacy agreements as a list of check box rows and lets the user change which
 * ones they accept. On creation it picks the phone, tablet or TV layout and fills the explanatory
 * texts. It then starts a TaskChain to fetch whichever of the rules and their statuses is missing,
 * with the loading wheel shown meanwhile. Once both lists are present, onRulesAvailable builds a
 * row for each usable rule, sets each check box from its status and only then attaches change
 * listeners. showErrorView shows a retry button that runs the download again, and check box
 * changes are handled by listener classes built with this activity and a RuleOption.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.Media.RuleStatus;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import app.session.StatusCodeMapper;

public class MyAgreementsActivity extends FragmentActivity {

    static final String TAG = MyAgreementsActivity.class.getSimpleName();

    @BindView(R.id.cookies_check_details_text)
    TextView mCheckDetails;

    @BindView(R.id.cookies_details_text)
    TextView mDetails;

    @BindView(R.id.cookies_reminder_text)
    TextView mReminder;

    @BindView(R.id.agreements_checkbox_layout)
    LinearLayout mAgreementsCheckBoxLayout;

    @BindView(R.id.agreements_cookie_layout)
    LinearLayout mAgreementsLayout;

    @BindView(R.id.agreements_cookie_error_layout)
    LinearLayout mErrorLayout;

    @BindView(R.id.agreement_cookie_error_btn)
    Button mErrorButton;

    @BindView(R.id.agreement_loading)
    LoadingWheel mLoadingWheel;

    /**
     * Both lists must be non-null and non-empty before rows can be built, as checked by
     * hasRulesData.
     */
    List<Rule> rules;
    List<RuleStatus> ruleStatuses;

    /**
     * Holds one entry for each row actually shown and is rebuilt by createRuleViews. When rules
     * are skipped, its indices no longer match those of rules.
     */
    private List<RuleOption> ruleOptions;

    /**
     * Starts the screen for a result with request code 9001 and passes the caller's view id.
     * onCreate and showErrorView read that id back under the same extra key, with -1 as the
     * default.
     */
    public static void start(Activity activity, int appeventsSourceViewId) {
        Intent intent = new Intent(activity, MyAgreementsActivity.class);
        intent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        activity.startActivityForResult(intent, 9001);
    }

    /**
     * Works like the other start, but derives the source view id from the main activity's current
     * fragment id through StatusCodeMapper.mapLoginError.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyAgreementsActivity.class);
        int sourceViewId = StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId());
        intent.putExtra("appeventsSourceViewId", sourceViewId);
        activity.startActivityForResult(intent, 9001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports a navigation event each time an activity started from here returns, with the
        // request code mapped through mapPlayerError.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(71,
                StatusCodeMapper.mapPlayerError(requestCode), true));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable during setup closes the screen instead of leaving it half built. This
        // includes the exception thrown when a required bound view is missing.
        try {
            DebugLog.verbose(TAG, "On create my agreements activity");
            // Phones are locked to portrait and tablets keep free rotation. TVs get landscape, the
            // Leanback theme and their own layout, and setTheme runs before setContentView so the
            // layout is inflated with that theme.
            if (!ScreenUtils.isTelevision()) {
                if (!ScreenUtils.isTablet()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                setContentView(R.layout.activity_my_agreements);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setTheme(R.style.Theme_Leanback);
                setContentView(R.layout.activity_my_agreements_tv);
            }
            // Binding must follow setContentView because it looks the views up in the inflated
            // layout. Every m-prefixed field is null before this point.
            ButterKnife.bind(this);
            IplaProcess.getInstance().sendPageView();

            setupTexts();

            PrivacyRulesManager.getInstance().clearStatus();

            // Because rules is cleared just above, hasRulesData is false here and creation always
            // takes the loading path. That path always fetches the rules, and it also fetches the
            // statuses if the manager returned none.
            rules = null;
            ruleStatuses = PrivacyRulesManager.getInstance().getStatuses();

            if (hasRulesData()) {
                onRulesAvailable();
            } else {
                mLoadingWheel.setVisibility(View.VISIBLE);
                downloadMissingRules();
            }

            ScreenUtils.toggleFullscreen(this);
            // The event is sent only on first creation, so a recreated activity with a non-null
            // savedInstanceState does not report the navigation again.
            if (savedInstanceState == null) {
                int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(71, appeventsSourceViewId));
            }
        } catch (Throwable throwable) {
            finish();
        }
    }

    @Optional
    @OnClick(R.id.agreement_screen_title_bar_back_button_layout)
    void onBackButtonClick() {
        onBackPressed();
    }

    @Optional
    @OnClick(R.id.agreement_screen_upper_bar_title)
    void onTitleClick() {
        onBackPressed();
    }

    /**
     * Retries after a failed download by hiding the error, showing the wheel and requesting again
     * only what is still missing.
     */
    @OnClick(R.id.agreement_cookie_error_btn)
    void onErrorClick() {
        mErrorLayout.setVisibility(View.GONE);
        mLoadingWheel.setVisibility(View.VISIBLE);
        downloadMissingRules();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        ScreenUtils.toggleFullscreen(this);
    }

    private void downloadMissingRules() {
        // Each flag is true when its list is null or empty, so only missing data is requested. For
        // example, rules null and three statuses give downloadPrivacyRules true and
        // downloadRulesState false.
        boolean downloadPrivacyRules = rules == null || rules.isEmpty();
        boolean downloadRulesState = ruleStatuses == null || ruleStatuses.isEmpty();

        DebugLog.verbose(TAG, "Download missing rules data, download privacy rules: " + downloadPrivacyRules + ", download rules status: " + downloadRulesState);
        // A new chain is built on every call, so each retry starts its own run of tasks.
        TaskChain taskChain = new TaskChain(TaskListFactory.createJobTasks(true, false, downloadPrivacyRules, downloadRulesState), new AgreementsLoadedCallback(this));
        taskChain.start();
    }

    final boolean hasRulesData() {
        return rules != null && !rules.isEmpty() && ruleStatuses != null && !ruleStatuses.isEmpty();
    }

    private void setupTexts() {
        String reminderText = getString(R.string.cookies_reminder_text);
        // TV devices get their own variants of the two detail texts, while the reminder text is
        // the same everywhere.
        String checkDetailsText = getString((ScreenUtils.isTelevision()) ? R.string.cookies_check_details_text_TV : R.string.cookies_check_details_text);
        String detailsText = getString((ScreenUtils.isTelevision()) ? R.string.cookies_details_text_TV : R.string.cookies_details_text);

        // The strings hold HTML. replaceUrlSpans runs after setText so it works on the spans made
        // by Html.fromHtml, and LinkMovementMethod then makes the links clickable.
        mReminder.setText(Html.fromHtml(reminderText));
        mCheckDetails.setText(Html.fromHtml(checkDetailsText));
        mDetails.setText(Html.fromHtml(detailsText));

        GuiUtils guiUtils = new GuiUtils();
        guiUtils.replaceUrlSpans(mCheckDetails);
        guiUtils.replaceUrlSpans(mDetails);

        mCheckDetails.setMovementMethod(LinkMovementMethod.getInstance());
        mDetails.setMovementMethod(LinkMovementMethod.getInstance());

        // Links the focus of the two detail texts to each other for D-pad navigation.
        mCheckDetails.setNextFocusLeftId(mDetails.getId());
        mDetails.setNextFocusDownId(mCheckDetails.getId());
    }

    /**
     * Builds a row only for a rule that is non-null, has a non-empty URL and gets a layout from
     * RuleViewCreator. Each row is paired with its status from PrivacyRulesManager.findStatus and
     * appended to the check box container. When rules is null, the list stays empty and nothing is
     * added.
     */
    private void createRuleViews(List<Rule> rules) {
        ruleOptions = new ArrayList<>();
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) == null || rules.get(i).getUrl() == null || rules.get(i).getUrl().length() <= 0) {
                    continue;
                }
                // The creator receives the whole list plus the index of the current rule, not the
                // single rule.
                RuleViewCreator ruleViewCreator = new RuleViewCreator(rules, i, this, -1);
                ruleViewCreator.setCallbacks(new AgreementRuleViewHelper(this));
                LinearLayout layout = ruleViewCreator.build();
                if (layout == null) {
                    continue;
                }
                RuleOption ruleOption = new RuleOption();
                ruleOption.rule = rules.get(i);
                ruleOption.ruleStatus = PrivacyRulesManager.getInstance().findStatus(ruleStatuses, rules.get(i));
                ruleOption.layout = layout;
                ruleOptions.add(ruleOption);
                mAgreementsCheckBoxLayout.addView(layout);
            }
        }
    }

    /**
     * Opens a rule's full text through RulesActivityLauncher and passes whether the device is a
     * TV.
     */
    void openRule(Rule rule) {
        RulesActivityLauncher.startRules(this, rule, false, ScreenUtils.isTelevision(), 71);
    }

    /**
     * A null rule is logged and ignored. Otherwise AcceptRuleRunnable runs on a new thread, so
     * this method returns before the change is applied.
     */
    void setRuleAccepted(Rule rule, boolean acceptedByUser) {
        if (rule == null) {
            DebugLog.debug(TAG, "Rule is null, can't change acceptance state");
            return;
        }

        Thread thread = new Thread(new AcceptRuleRunnable(this, rule, acceptedByUser));
        thread.start();
    }

    /**
     * Attaches an AgreementCheckedListener to each row's check box. Any exception, such as a row
     * whose first child is not a CheckBox, is logged and stops the loop, so later rows get no
     * listener.
     */
    private void setCheckBoxListeners() {
        DebugLog.verbose(TAG, "Set check boxes on checked change listeners");

        try {
            if (ruleOptions != null && !ruleOptions.isEmpty()) {
                for (int i = 0; i < ruleOptions.size(); i++) {
                    RuleOption ruleOption = ruleOptions.get(i);
                    getCheckBox(ruleOption.layout).setOnCheckedChangeListener(new AgreementCheckedListener(this, ruleOption));
                }
            } else {
                DebugLog.verbose(TAG, "Rule options null or empty, can't set check boxes");
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "First checkbox set listener exception: " + DebugLog.getStackTraceString(e));
        }
    }

    // The check box is the first child of each rule layout.
    private CheckBox getCheckBox(LinearLayout layout) {
        return layout != null && layout.getChildCount() > 0 ? (CheckBox) layout.getChildAt(0) : null;
    }

    /**
     * States are set before listeners are attached because CheckBox.setChecked fires
     * OnCheckedChangeListener. In the other order, restoring the saved states would look like user
     * changes.
     */
    final void onRulesAvailable() {
        DebugLog.verbose(TAG, "Rules states available");
        createRuleViews(rules);
        setUserAgreementStates();
        setCheckBoxListeners();
        mLoadingWheel.setVisibility(View.GONE);
        mAgreementsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A row's box is set only when its status id equals its rule's version, and on a mismatch it
     * stays as built. Any exception, for example from a null status, is logged and ends the loop,
     * leaving later rows unset.
     */
    private void setUserAgreementStates() {
        DebugLog.verbose(TAG, "Set user agreement states");
        if (ruleOptions != null && !ruleOptions.isEmpty()) {
            try {
                for (int i = 0; i < ruleOptions.size(); i++) {
                    if (ruleOptions.get(i) != null) {
                        Rule rule = ruleOptions.get(i).rule;
                        RuleStatus status = ruleOptions.get(i).ruleStatus;
                        if (status.getId() != rule.getVersion()) {
                            DebugLog.debug(TAG, "Rule id isn't the same as it's rule status! ");
                        } else {
                            DebugLog.verbose(TAG, "Setting state " + status.getStatus() + " for rule with name: " + rule.getTitle() + " and id: " + rule.getVersion());
                            getCheckBox(ruleOptions.get(i).layout).setChecked(status.isAccepted());
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.debug(TAG, "Set user agreement state error: " + DebugLog.getStackTraceString(e));
                e.printStackTrace();
            }
        } else {
            DebugLog.debug(TAG, "Rule options list null or empty");
        }
    }

    /**
     * Hides the content and wheel, shows the error layout and focuses its retry button so D-pad
     * users land on it. It then reports a backend error event with code -1 and the caller's source
     * view id.
     */
    final void showErrorView() {
        DebugLog.debug(TAG, "Rules or rules state download failed, show error view");
        mAgreementsLayout.setVisibility(View.GONE);
        mLoadingWheel.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorButton.requestFocus();
        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(-1);
        backendErrorInfo.message = "Rules or rules state download failed";
        int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(71, sourceViewId, null, null, null, null, null, null, null, backendErrorInfo));
    }

    /**
     * Back always closes the screen, and the title and back button clicks route here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Links one displayed row to its rule and the status found for it; the layout's first child is
     * the check box.
     */
    public class RuleOption {
        public Rule rule;
        public RuleStatus ruleStatus;
        public LinearLayout layout;
    }
}
