/*
 * Collects the data for a new account, either a plain one or a Plus one with a phone number, and
 * posts a RegisterRequestEvent on the shared registration bus. The isPlus, plusRegNumber and
 * regEmail arguments decide which fields show, what is prefilled and where focus starts. When the
 * rules list is null or empty, setupViews hides the form behind a loading wheel and starts
 * LoadRulesRunnable on a new thread. Otherwise addRuleViews shows the form with one view for each
 * rule. On confirm, the input is validated and the connection is checked, and the versions of the
 * accepted rules go with the request. A configuration change inflates the layout again but keeps
 * the typed text and the focus.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterRequestEvent;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.PhoneNumbers;

public class RegisterFragment extends RegisterBaseFragment {
    private final String LOG_TAG = "RegisterFragment";

    @BindView(R.id.register_edit_text_login)
    EditText mLoginEditText;
    @BindView(R.id.register_edit_text_plus_number)
    EditText mPlusNumberEditText;
    @BindView(R.id.register_edit_text_password)
    EditText mPasswordEditText;
    @BindView(R.id.register_edit_text_password_repeat)
    EditText mRepeatPasswordEditText;
    @BindView(R.id.register_scroll_view)
    ScrollView mRegisterScrollView;
    @BindView(R.id.register_layout)
    LinearLayout mRegisterLayout;
    @BindView(R.id.register_text)
    TextView mRegisterTitleText;
    @BindView(R.id.register_checkbox_layout)
    LinearLayout mRegisterCheckBoxLayout;
    @BindView(R.id.register_loading_wheel)
    LoadingWheel mRegisterLoadingWheel;
    @BindView(R.id.register_rodo_info_text)
    TextView mRodoInfo;

    /**
     * Passwords shorter than this are rejected: a five-character password fails and a
     * six-character one passes.
     */
    final private int minPasswordLength = 6;

    @IdRes
    private static final int confirmButtonId = R.id.register_button_confirm;

    @IdRes
    private static final int cancelButtonId = R.id.register_button_cancel;

    /**
     * Read from the arguments in onCreateView and kept in fields, so setupViews can apply them
     * again after a configuration change.
     */
    private boolean isPlus = false;
    private String plusRegNumber;
    private String regEmail;
    /**
     * Package-visible. Null or empty makes setupViews start loading instead of building rule
     * views, and the rule checks and getSelectedRuleIds loop over it directly.
     */
    List<Rule> rules;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        DebugLog.verbose(LOG_TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);

        // With no arguments the defaults stay: a non-Plus form with nothing prefilled.
        if (getArguments() != null) {
            isPlus = getArguments().getBoolean("isPlus", false);
            plusRegNumber = getArguments().getString("plusRegNumber", null);
            regEmail = getArguments().getString("regEmail", null);
        }
        // Must follow the bind call, since setupViews writes into the bound views.
        setupViews();

        if (isPlus) {
            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_register_plus));
        } else {
            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_register_ipla));
        }
        return view;
    }

    private void setupViews() {
        if (isPlus) {
            mPlusNumberEditText.setVisibility(View.VISIBLE);
            if (plusRegNumber != null) {
                mPlusNumberEditText.setText(plusRegNumber);
            }
            mRegisterTitleText.setText(IplaProcess.getInstance().getString(R.string.register_plus));
        }
        if (regEmail != null) {
            mLoginEditText.setText(regEmail);
        }

        // Focus goes to the first field still to fill: the Plus number if none was passed, else
        // the login if no e-mail was passed, else the password. For example, a Plus form with a
        // number but no e-mail focuses the login.
        if (isPlus && plusRegNumber == null) {
            mPlusNumberEditText.requestFocus();
        } else if (regEmail == null) {
            mLoginEditText.requestFocus();
        } else {
            mPasswordEditText.requestFocus();
        }

        // On a second run, such as after rotation, existing rules are only added to the new layout
        // as views, while an empty list starts loading again.
        if (rules == null || rules.isEmpty()) {
            startRegistration();
        } else {
            addRuleViews();
        }

        // The privacy notice is built from the policy URL, the string resource and the "@link"
        // token; the colours, span replacement and movement method that follow make its links
        // visible and tappable.
        IplaTextUtils.resolveRedirectAndShow(getActivity(), mRodoInfo, AppConfig.PRIVACY_POLICY_URL,
                R.string.register_ipla_rodo_info, "@link");
        mRodoInfo.setTextColor(getResources().getColor(R.color.light_gray));
        mRodoInfo.setLinkTextColor(getResources().getColor(R.color.green_ipla));
        GuiUtils links = new GuiUtils();
        links.replaceUrlSpans(mRodoInfo);
        mRodoInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DebugLog.verbose(LOG_TAG, "onConfigurationChanged");

        // Text and focus are read before the layout is inflated again, because the new views start
        // empty and setupViews resets prefill and focus.
        String login = mLoginEditText.getText().toString();
        String plusNumber = mPlusNumberEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String repeatedPassword = mRepeatPasswordEditText.getText().toString();
        boolean loginFocus = mLoginEditText.isFocused();
        boolean passwordFocus = mPasswordEditText.isFocused();
        boolean repeatedPasswordFocus = mRepeatPasswordEditText.isFocused();

        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_register, null);
        ViewGroup root = (ViewGroup) getView();
        if (root != null) {
            root.removeAllViews();
            root.addView(view);
            ButterKnife.bind(this, view);
            setupViews();

            // Restored after setupViews, so the user's edits replace any prefilled number or
            // e-mail.
            mLoginEditText.setText(login);
            mPlusNumberEditText.setText(plusNumber);
            mPasswordEditText.setText(password);
            mRepeatPasswordEditText.setText(repeatedPassword);

            DebugLog.verbose(LOG_TAG, "onConfigurationChanged - requestFocus");
            // Only one view can be focused, so at most one of these requests runs. Focus on the
            // Plus number field is not saved, so in that case, as when no field was focused, the
            // focus chosen by setupViews stays.
            if (loginFocus) {
                mLoginEditText.requestFocus();
            }
            if (passwordFocus) {
                mPasswordEditText.requestFocus();
            }
            if (repeatedPasswordFocus) {
                mRepeatPasswordEditText.requestFocus();
            }
        }
    }

    private void startRegistration() {
        // The form stays hidden and the wheel shows while LoadRulesRunnable runs on its own thread
        // rather than the main thread.
        mRegisterLayout.setVisibility(View.GONE);
        mRegisterLoadingWheel.setVisibility(View.VISIBLE);
        new Thread(new LoadRulesRunnable(this)).start();
    }

    /**
     * Changes views, so it has to run on the main thread; it also shows the form and hides the
     * wheel.
     */
    final void addRuleViews() {
        mRegisterLayout.setVisibility(View.VISIBLE);
        mRegisterLoadingWheel.setVisibility(View.GONE);
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                // Each creator gets the whole list, one index and the confirm button id; a null
                // layout from build adds nothing.
                RuleViewCreator ruleViewCreator = new RuleViewCreator(rules, i, getActivity(), confirmButtonId);
                // The callback carries the index, tying each built view to its position in rules.
                ruleViewCreator.setCallbacks(new RegisterRuleViewCreator(this, i));
                LinearLayout layout = ruleViewCreator.build();
                if (layout != null) {
                    mRegisterCheckBoxLayout.addView(layout);
                }
            }
        }
    }

    /**
     * True when every required rule is accepted; optional rules are ignored, and an empty list
     * gives true.
     */
    private boolean areRequiredRulesAccepted() {
        for (Rule rule : rules) {
            if (rule.isRequired()) {
                if (!rule.isAccepted()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects getVersion of each accepted rule in list order; for example, accepted rules with
     * versions 3 and 7 give [3, 7].
     */
    private List<Integer> getSelectedRuleIds() {
        List<Integer> result = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.isAccepted()) {
                result.add(rule.getVersion());
            }
        }
        return result;
    }

    @OnClick(R.id.register_button_cancel)
    void onCancelClick() {
        goBack();
    }

    @OnClick(R.id.register_button_confirm)
    void onRegisterClick() {
        submitRegistration(mLoginEditText.getText().toString(), mPasswordEditText.getText().toString(),
                mRepeatPasswordEditText.getText().toString(), mPlusNumberEditText.getText().toString());
    }

    private boolean submitRegistration(String login, String password, String repeatPassword, String plusNumber) {
        // The view update and the posted focus clearing come before validation, so focus is
        // cleared even when the input is rejected.
        ScreenUtils.postViewUpdate(getView());
        new Handler(Looper.getMainLooper()).post(new ClearRegisterFocusRunnable(this));

        // Invalid input stops here, and validateInput has already shown the reason as a toast.
        if (!validateInput(plusNumber, login, password, repeatPassword)) {
            return false;
        }

        // With no connection only a toast shows, yet the method still returns true because the
        // input itself was valid.
        if (ConnectionUtils.isConnected()) {
            // Only the Plus variant sends the phone number; both variants send the accepted rule
            // versions.
            if (isPlus) {
                EventBusHolder.getBus().post(new RegisterRequestEvent(login, password, plusNumber, getSelectedRuleIds()));
            } else {
                EventBusHolder.getBus().post(new RegisterRequestEvent(login, password, getSelectedRuleIds()));
            }
        } else {
            Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
        }

        return true;
    }

    /**
     * Validates the phone number, passwords, e-mail and rule acceptance. Also checks for empty fields
     *
     * @param number
     * @param email
     * @param password
     * @param repeatedPassword
     * @return true for correct input, false otherwise
     */
    public boolean validateInput(String number, String email, String password, String repeatedPassword) {
        // The checks run in a fixed order and stop at the first failure, each one showing one long
        // toast: phone number (Plus only), empty passwords, mismatch, length, e-mail, then
        // required rules. For example, "abc" entered twice passes the match check, fails on length
        // 3 < 6, and the e-mail is never checked.
        if (isPlus) {
            if (!PhoneNumbers.isValidPhoneNumber(number)) {
                Toaster.showLong(IplaProcess.getInstance().getString(R.string.register_number_wrong), getActivity());
                return false;
            }
        }

        if (password == null || repeatedPassword == null || password.equals("") || repeatedPassword.equals("")) {
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.register_passwords_empty), getActivity());
            return false;
        } else if (!password.equals(repeatedPassword)) {
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.register_passwords_different), getActivity());
            return false;
        } else if (password.length() < minPasswordLength) {
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.register_passwords_too_short), getActivity());
            return false;
        } else if (!IplaTextUtils.isValidEmail(email)) {
            Toaster.showLong(IplaProcess.getInstance().getString(R.string.my_account_msg_email_field_inavlid),
                    getActivity());
            return false;
        } else if (!areRequiredRulesAccepted()) {
            // The toast is wrapped so that any exception from it is printed, and the method still
            // returns false.
            try {
                Toaster.showLong(
                        IplaProcess.getInstance().getString(R.string.register_terms_acceptance_needed), getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
}
