/*
 * Android TV final registration screen that shows either a success panel or a warning panel,
 * chosen from a RegisterResult and login passed as arguments. newInstance stores both in the
 * Bundle; onCreateView binds views through ButterKnife, reads the arguments and fills the chosen
 * panel, moving focus to its OK button. Either OK button posts RegisterCompleteEvent on the
 * register bus, while onUpdate posts RegisterStartEvent instead.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterCompleteEvent;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterResult;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvRegisterSummaryFragment extends Fragment implements UpdateCallback {

    private static final String RESULT_ARG_KEY = "registerResult";
    private static final String LOGIN_ARG_KEY = "registerLogin";

    @BindView(R.id.register_summary_success_logo)
    ImageView mRegisterSuccessLogo;

    @BindView(R.id.register_summary_warning_logo)
    ImageView mRegisterWarningLogo;

    @BindView(R.id.register_summary_success_layout)
    LinearLayout mSuccessLayout;

    @BindView(R.id.register_summary_warning_layout)
    LinearLayout mWarningLayout;

    @BindView(R.id.register_summary_success_ok_button)
    Button mSuccessOkButton;

    @BindView(R.id.register_summary_warning_ok_button)
    Button mWarningOkButton;

    @BindView(R.id.register_summary_success_welcome_user_text_view)
    TextView mSuccessWelcomeMessageTextView;

    @BindView(R.id.register_warning_welcome_user_text_view)
    TextView mWarningWelcomeMessageTextView;

    @BindView(R.id.register_warning_info_text_view)
    TextView mWarningInfoTextView;

    private RegisterResult registerResult;
    private String registerLogin;

    /**
     * The result is stored as Serializable so it comes back with the arguments when the fragment
     * is recreated.
     */
    public static TvRegisterSummaryFragment newInstance(String login, RegisterResult result) {
        Bundle args = new Bundle();
        args.putSerializable(RESULT_ARG_KEY, result);
        args.putString(LOGIN_ARG_KEY, login);

        TvRegisterSummaryFragment fragment = new TvRegisterSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        // Without arguments both fields stay null, and updateResultView then throws on
        // result.registered, so callers should use newInstance.
        if (getArguments() != null) {
            registerResult = (RegisterResult) getArguments().getSerializable(RESULT_ARG_KEY);
            registerLogin = getArguments().getString(LOGIN_ARG_KEY);
        }
    }

    @Override
    public void onUpdate() {
        EventBusHolder.getBus().post(new RegisterStartEvent());
    }

    protected void updateResultView() {
        RegisterResult result = registerResult;
        // Success needs registered and loggedIn, plus plusConfirmed for a plus registration.
        // Example: registered, loggedIn, isPlusRegistration true and plusConfirmed false gives the
        // warning panel; the same with isPlusRegistration false gives success.
        if (result.registered && result.loggedIn && (!result.isPlusRegistration || (result.isPlusRegistration && result.plusConfirmed))) {
            mSuccessLayout.setVisibility(View.VISIBLE);
            mWarningLayout.setVisibility(View.GONE);
            mSuccessWelcomeMessageTextView.setText(IplaProcess.getInstance().getString(R.string.register_summary_welcome, registerLogin));
            mSuccessOkButton.requestFocus();
        } else {
            mSuccessLayout.setVisibility(View.GONE);
            mWarningLayout.setVisibility(View.VISIBLE);
            mWarningWelcomeMessageTextView.setText(IplaProcess.getInstance().getString(R.string.register_summary_welcome, registerLogin));
            // Starts empty and each failed condition appends one line ending in a newline.
            // Example: not logged in and plus not confirmed gives two lines, while registered
            // false with the rest satisfied gives the warning panel with empty info text.
            String infoText = "";

            if (!result.loggedIn) {
                infoText = IplaProcess.getInstance().getString(R.string.register_summary_warning_not_logged_info) + "\n";
            }
            if (result.isPlusRegistration && !result.plusConfirmed) {
                infoText += IplaProcess.getInstance().getString(R.string.register_summary_plus_warning_number_not_connected_info) + "\n";
            }
            mWarningInfoTextView.setText(infoText);
            mWarningOkButton.requestFocus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_container, container, false);
        View view = inflater.inflate(R.layout.fragment_tv_register_summary, null);
        ((ViewGroup) root).addView(view);
        // Binding must come before updateResultView, which uses the @BindView fields; the
        // arguments are reread on each view creation.
        ButterKnife.bind(this, view);
        readArguments();
        updateResultView();

        return root;
    }

    /**
     * Bound to both OK buttons; only the panel left VISIBLE can receive the click, and either one
     * completes the flow.
     */
    @OnClick({R.id.register_summary_success_ok_button, R.id.register_summary_warning_ok_button})
    void onOkClick() {
        EventBusHolder.getBus().post(new RegisterCompleteEvent());
    }

}
