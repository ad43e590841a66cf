/*
 * Final registration screen. newInstance stores the login and RegisterResult in the arguments,
 * onCreateView unpacks them, and updateView shows either the success layout or the warning layout,
 * which lists why registration is incomplete. Both OK buttons and onUpdate post a
 * RegisterStartEvent on the register bus. A configuration change re-inflates the layout and
 * rebuilds it from the retained fields.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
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

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterStartEvent;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterResult;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class RegisterSummaryFragment extends RegisterBaseFragment implements UpdateCallback {

    @BindView(R.id.register_summary_success_logo) ImageView mRegisterSuccessLogo;
    @BindView(R.id.register_summary_warning_logo) ImageView mRegisterWarningLogo;
    @BindView(R.id.register_summary_success_layout) LinearLayout mSuccessLayout;
    @BindView(R.id.register_summary_warning_layout) LinearLayout mWarningLayout;
    @BindView(R.id.register_summary_success_ok_button) Button mSuccessOkButton;
    @BindView(R.id.register_summary_warning_ok_button) Button mWarningOkButton;
    @BindView(R.id.register_summary_success_welcome_user_text_view) TextView mSuccessWelcomeMessageTextView;
    @BindView(R.id.register_warning_welcome_user_text_view) TextView mWarningWelcomeMessageTextView;
    @BindView(R.id.register_warning_info_text_view) TextView mWarningInfoTextView;
    private String registerLogin;
    private static final String resultArgKey = "registerResult";
    private RegisterResult registerResult;
    private static final String loginArgKey = "registerLogin";
    private final String tag = "RegisterSummaryFragment";

    /**
     * The result has to be Serializable because it travels in the arguments bundle.
     */
    public static RegisterSummaryFragment newInstance(String login, RegisterResult registerResutl) {
        Bundle b = new Bundle();
        b.putSerializable(resultArgKey, registerResutl);
        b.putString(loginArgKey, login);
        RegisterSummaryFragment f = new RegisterSummaryFragment();
        f.setArguments(b);
        return f;
    }


    @Override
    public void onUpdate() {
        EventBusHolder.getBus().post(new RegisterStartEvent());
    }


    /**
     * One handler serves both OK buttons and posts the same RegisterStartEvent as onUpdate.
     */
    @OnClick({R.id.register_summary_success_ok_button, R.id.register_summary_warning_ok_button})
    void onOkClick() {
       EventBusHolder.getBus().post(new RegisterStartEvent());
    }

    protected void updateView() {
        // Success needs registered and loggedIn, plus plusConfirmed when isPlusRegistration is
        // set. For example, a registered, logged-in user without plus registration sees success,
        // while a plus registration with plusConfirmed false shows the warning.
        if ((registerResult.registered) && (registerResult.loggedIn) && ((!registerResult.isPlusRegistration) || (registerResult.isPlusRegistration && registerResult.plusConfirmed))) {
            mSuccessLayout.setVisibility(View.VISIBLE);
            mWarningLayout.setVisibility(View.GONE);
            mSuccessWelcomeMessageTextView.setText(IplaProcess.getInstance().getString(R.string.register_summary_welcome, registerLogin));
            mSuccessOkButton.requestFocus();
        } else
        {
            mSuccessLayout.setVisibility(View.GONE);
            mWarningLayout.setVisibility(View.VISIBLE);
            mWarningWelcomeMessageTextView.setText(IplaProcess.getInstance().getString(R.string.register_summary_welcome, registerLogin));
            // Info lines are joined with a newline. Not logged in with an unconnected number gives
            // both texts on two lines; registered false alone leaves the info text empty.
            String infoText = "";
            if (!registerResult.loggedIn) {
                infoText = infoText + IplaProcess.getInstance().getString(R.string.register_summary_warning_not_logged_info);
            }
            if (registerResult.isPlusRegistration && !registerResult.plusConfirmed){
                if (!infoText.isEmpty()) {
                    infoText = infoText + "\n";
                }
                infoText = infoText + IplaProcess.getInstance().getString(R.string.register_summary_plus_warning_number_not_connected_info);
            }
            mWarningInfoTextView.setText(infoText);
            mWarningOkButton.requestFocus();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds in place: the old root stays and holds the fresh tree as its only child, and
        // the logo size and layout are recomputed for the new screen dimensions.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_register_summary, null);
        final ViewGroup viewParent = (ViewGroup) getView();
        viewParent.removeAllViews();
        viewParent.addView(rootView);
        ButterKnife.bind(this, rootView);
        updateLogoSize();
        updateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_summary, container, false);
        ButterKnife.bind(this, rootView);
        // Logo sizing only needs the bound views, so it can run before the arguments are read.
        updateLogoSize();
        if (getArguments() != null) {
            // updateView below reads these values, so they must be unpacked first.
            this.registerResult = (RegisterResult) getArguments().getSerializable(resultArgKey);
            this.registerLogin = getArguments().getString(loginArgKey);
        }
        updateView();
        DebugLog.verbose(tag, "Register success fragment created");
        return rootView;
    }

    protected void updateLogoSize() {
        ViewGroup.LayoutParams params = mRegisterSuccessLogo.getLayoutParams();
        int smallerDimension = ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenHeight();
        // Makes a square a third of the shorter screen side; on a 1080 by 1920 screen that is 360
        // each way.
        params.width = params.height = smallerDimension / 3;
        // Setting the params back makes the view apply the changed size.
        mRegisterSuccessLogo.setLayoutParams(params);
    }
}
