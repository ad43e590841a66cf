/*
 * Shows a form where a user with no email on record enters one and ticks consent rules, then posts
 * a registration event with them. initView either starts LoadRulesRunnable on a new thread while
 * the loading wheel shows, or, once rules is filled, builds one row per rule into checkBoxLayout
 * with a RuleCheckListener on each. On confirm, the email and the required rules are checked, then
 * the network, and only then is a NoMailRegistrationEvent posted with the email and the ids of the
 * accepted rules. A configuration change inflates the layout again, binds it and rebuilds the rule
 * rows. The typed email and its focus are kept.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import b.a.w;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

import app.client.core.gui.screens.login.CodeAccessInfoViewModel;
import app.client.core.gui.screens.login.AnalyticsTracker;
import app.client.core.gui.screens.login.events.NoMailRegistrationEvent;
import app.client.core.gui.screens.login.listeners.InitViewRunnable;
import app.client.core.gui.screens.login.listeners.LoadRulesRunnable;
import app.client.core.gui.screens.login.listeners.RuleCheckListener;
import app.client.core.gui.screens.login.listeners.RegulationsListener;
import app.client.core.gui.helpers.ErrorMessageHelper;
import app.client.core.gui.helpers.progress.ProgressHelper;
import app.client.core.data.user.account.AccountManager;
import app.client.core.data.user.account.R2;
import app.client.core.utils.BackNavigable;
import app.client.core.utils.ThreadUtils;
import app.client.core.utils.text.TextFormatter;
import app.client.core.utils.network.NetworkStatus;

public class LoginNoMailFragment extends Fragment implements BackNavigable {

    public static final String TAG = "LoginNoMailFragment";
    public static final String REGULATIONS_CHECKBOX_KEY = "NoEmailShowRegulationsCheckbox";

    @w
    public static final int LATER_BUTTON_ID = R.id.login_no_mail_cancel;
    /**
     * Handed to every RuleViewCreator built in populateRules.
     */
    @w
    public static final int CONFIRM_BUTTON_ID = R.id.login_no_mail_button_save;

    @BindView(R.id.login_no_mail_scroll_view)
    public ScrollView mainLayout;

    @BindView(R.id.login_no_mail_edit_text_email)
    public EditText emailEditText;

    @BindView(R.id.login_no_mail_checkbox_layout)
    public LinearLayout checkBoxLayout;

    @BindView(R.id.login_no_mail_loading_wheel)
    public LoadingWheel loadingWheelLayout;

    /**
     * Null or empty both count as not loaded in initView; each Rule's accepted flag is what
     * getSelectedRuleIds and areRequiredRulesAccepted read on confirm.
     */
    public List<Rule> rules;

    public R2.Listener listener;
    public final int mode;

    public LoginNoMailFragment() {
        mode = 6;
        // The listener keeps a reference to this fragment from construction on.
        listener = new RegulationsListener(this);
    }

    // accessors used by the helper listeners and runnables
    public static List<Rule> getRules(LoginNoMailFragment fragment) {
        return fragment.rules;
    }

    public static void showRules(LoginNoMailFragment fragment) {
        fragment.populateRules();
    }

    private void initView() {
        try {
            // The runnable goes on the handler's queue, so it runs after the branch below has
            // already chosen to load or show rules.
            ThreadUtils.getHandler().post(new InitViewRunnable(this));

            if (rules == null || rules.isEmpty()) {
                // rules not loaded yet
                loadRules();

            } else {
                populateRules();
            }
        } catch (Exception e) {
            // Failures are only printed, so the screen may stay partly set up, for example with
            // the wheel still showing.
            e.printStackTrace();
        }

    }

    /**
     * Swaps the wheel for the form and appends rows in list order; a rule whose creator returns no
     * layout adds nothing, and a rule typed newsletter in any letter case gets its header view
     * placed right before its row. Example: rules [terms, newsletter] give children terms row,
     * newsletter header, newsletter row.
     */
    private void populateRules() {
        mainLayout.setVisibility(ScrollView.VISIBLE);
        loadingWheelLayout.setVisibility(View.GONE);
        if (rules != null) {
            for (int i = 0; i < rules.size(); i ++) {
                RuleViewCreator ruleViewCreator = new RuleViewCreator(rules, i, getActivity(), CONFIRM_BUTTON_ID);
                ruleViewCreator.setOnCheckedListener(new RuleCheckListener(this, i));
                LinearLayout ruleLayout = ruleViewCreator.getRuleLayout();
                if (ruleLayout != null) {
                    if (rules.get(i).getType().equalsIgnoreCase("newsletter")) {
                        checkBoxLayout.addView(ruleViewCreator.getHeaderView());
                    }
                    checkBoxLayout.addView(ruleLayout);
                }
            }
        }
    }

    /**
     * Keeps list order and only accepted rules; with none accepted the event gets an empty list.
     */
    private List<Integer> getSelectedRuleIds() {
        List<Integer> ruleIds = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.isAccepted()) {
                ruleIds.add(rule.getId());
            }
        }
        return ruleIds;
    }

    /**
     * The form stays hidden until populateRules makes it visible again.
     */
    private void loadRules() {
        mainLayout.setVisibility(ScrollView.GONE);
        loadingWheelLayout.setVisibility(View.VISIBLE);

        Thread loadRulesThread = new Thread(new LoadRulesRunnable(this));
        loadRulesThread.start();
    }

    /**
     * An empty list, or one with no required rules, passes.
     */
    private boolean areRequiredRulesAccepted() {
        for (Rule rule : rules) {
            if (rule.isRequired() && !rule.isAccepted()) {
                // required rule not ticked
                return false;
            }
        }
        return true;
    }

    /**
     * The email is checked first, so only one message shows per attempt.
     */
    public boolean isInputValid() {
        if (!TextFormatter.isValidEmail(emailEditText.getText().toString())) {
            ErrorMessageHelper.showMessage(IplaProcess.getInstance().getString(R.string.my_account_msg_email_field_inavlid), getActivity());
            return false;
        }

        if (!areRequiredRulesAccepted()) {
            try {
                String errorMessage = IplaProcess.getInstance().getString(R.string.register_terms_acceptance_needed);
                ErrorMessageHelper.showMessage(errorMessage, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }

    @OnClick(R.id.login_no_mail_cancel)
    public void onLaterClick() {
        onBackPressed();
    }

    @OnClick(R.id.login_no_mail_button_save)
    public void onConfirmClick() {
        // Progress is shown before validation; each failure branch hides it, while the success
        // branch leaves it up after posting.
        ProgressHelper.showProgress(getActivity());
        if (isInputValid()) {
            if (NetworkStatus.isConnected()) {

                CodeAccessInfoViewModel.getInstance().post(new NoMailRegistrationEvent(
                        emailEditText.getText().toString(), null, getSelectedRuleIds()));

            } else {
                ProgressHelper.hideProgress(getActivity());
                ErrorMessageHelper.showError(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
            }

        } else {
            ProgressHelper.hideProgress(getActivity());
        }
    }

    @Override
    public void onBackPressed() {
        // Inside LoginActivity, leaving is passed to it with true; any other host activity is
        // simply finished.
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).leaveNoMailScreen(true);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // re-inflate the layout and restore the typed email and its focus
        String emailValue = emailEditText.getText().toString();
        boolean isFocused = emailEditText.isFocused();
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_no_mail, null);
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView != null) {
            rootView.removeAllViews();
            rootView.addView(view);
            // Rebinding before initView matters because initView and populateRules fill the
            // freshly inflated views; loaded rules are reused, not fetched again.
            ButterKnife.bind(this, view);

            initView();
            // Set after initView so the restored text is the last thing written to the new field.
            emailEditText.setText(emailValue);
            if (isFocused) emailEditText.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        View view = inflater.inflate(R.layout.fragment_login_no_mail, container, false);
        ButterKnife.bind(this, view);

        initView();

        if (AccountManager.getInstance().isNewUser()) {
            // Only tracked for users the account manager reports as new.
            AnalyticsTracker.trackLoginScreen();
        }

        return view;
    }

    public static List<Rule> setRules(LoginNoMailFragment fragment, List<Rule> rules) {
        fragment.rules = rules;
        // Returns the same list it stored.
        return rules;
    }
}
