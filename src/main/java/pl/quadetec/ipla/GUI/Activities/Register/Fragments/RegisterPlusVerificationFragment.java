/*
 * Verification-code screen for a msisdn taken from the arguments. From onStart it runs the
 * PlusSmsController SMS service and listens on the default EventBus: a LabelModel fills the code
 * field, a StubModel is forwarded as a RegisterProcessSuccessEvent on the register bus, and a
 * KeyModel shows an error toast. Confirming validates the code and requests the account status;
 * cancel and onUpdate both open the exit dialog.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.models.KeyModel;
import pl.quadetec.ipla.GUI.models.LabelModel;
import pl.quadetec.ipla.GUI.models.StubModel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class RegisterPlusVerificationFragment extends RegisterBaseFragment implements UpdateCallback {

    @BindView(R.id.register_verification_code_edit_text) EditText mPlusTokenEditText;
    @BindView(R.id.register_verification_sms_text) TextView mRegisterInProgressText;

    private String msisdn;
    private final String tag = "RegisterPlusVerificationFragment";
    private static @IdRes final  int confirmButtonResId= R.id.register_verification_button_confirm;
    private static @IdRes final  int cancelButtonResId = R.id.register_verification_button_cancel;
    private static @IdRes final  int generateCodeTextResId = R.id.register_plus_verification_generate_code_text;
    private final static int timeoutMs = 7000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.verbose(tag, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_register_plus_verification, container, false);
        // setupViews reads the bound fields, so binding has to come first.
        ButterKnife.bind(this,rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes what onStart set up; because this is the only place that does so, the fragment
        // stays subscribed while stopped.
        EventBus.getDefault().unregister(this);
        PlusSmsController.getInstance().stopSmsService(getActivity());
        super.onDestroy();
    }

    private void setupViews() {
        // Requires an arguments bundle; without "keyMsisdn" the msisdn is empty, and that empty
        // value is what a resend request sends.
        msisdn = getArguments().getString("keyMsisdn", "");
        if (ScreenUtils.isTablet()) {
            mRegisterInProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        mPlusTokenEditText.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on each return to the foreground, so the guard stops EventBus from
        // rejecting a second registration with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PlusSmsController.getInstance().startSmsService(getActivity());
    }
    @OnClick(generateCodeTextResId)
    void onResendSmsCodeClick() {
        // PlusConnectCallback restarts the SMS service and refreshes the UI once this CONNECT_PLUS
        // request succeeds.
        AccountManager.getInstance().getLoginHelper().connectPlus(msisdn, new PlusConnectCallback(this));
    }

    @Subscribe
    public void onEvent(StubModel stubModel) {
        // Hides the wheel shown in onConfirmClick, resets the controller, and tells the register
        // flow that the connection is confirmed, on its own bus rather than the default one.
        hideLoading();
        PlusSmsController.reset();
        EventBusHolder.getBus().post(new RegisterProcessSuccessEvent(RegisterProcessSuccessEvent.Type.CONFIRM_PLUS_CONNECTION));
    }

    private boolean isValidToken(String token) {
        // The code must be longer than four characters: "1234" fails, "12345" passes, and null
        // fails.
        return (token != null) && (token.length() > 4);
    }

    @Subscribe
    public void onEvent(KeyModel keyModel) {
        hideLoading();
        DialogManager.showToastWithDuration(getActivity(), R.drawable.ico_dialog_error, keyModel.key, 3000);
    }

    @Subscribe
    public void onEvent(LabelModel labelModel) {
        // When the fragment is detached, getActivity would be null, so the event is dropped.
        if (!isAdded() || isDetached()) {
            return;
        }
        PlusSmsController.getInstance().stopSmsService(getActivity());
        DialogManager.dismissProgressWheel(getActivity());
        Toaster.showShort(IplaProcess.getInstance().getString(R.string.sms_code_was_recognized), getActivity());
        // The recognised code only fills the field; the user still has to press confirm.
        mPlusTokenEditText.setText(labelModel.label);
    }

    final void refreshUi() {
        // Queues the runnable on the UI thread, so request callbacks on any thread can call this.
        getActivity().runOnUiThread(new HideGenerateCodeTextRunnable(this));
    }

    @OnClick(cancelButtonResId)
    void onCancelClick() {
        showExitDialog();
    }

    private void showExitDialog() {
        // Shared by the cancel button and onUpdate.
        DialogManager.showDialog(getActivity(), "plus_process_exit_dialog", null,
                IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted_plus),
                IplaProcess.getInstance().getString(R.string.cancel),
                IplaProcess.getInstance().getString(R.string.ok),
                new PlusVerificationExitClickListener(this),
                new PlusVerificationCancelClickListener(this),
                false);
    }


    @OnClick(confirmButtonResId)
    void onConfirmClick() {
        String enteredCode = mPlusTokenEditText.getText().toString();
        // Connectivity is checked before the code; each failure shows a short toast and sends
        // nothing.
        if (!ConnectionUtils.isConnected()) {
            Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
        }
        else if (!isValidToken(enteredCode)) {
            Toaster.showShort(IplaProcess.getInstance().getString(R.string.my_account_connect_plus_hint), getActivity());
        } else {
            // Shows a bare wheel, which stays until the StubModel, KeyModel or LabelModel handler
            // dismisses it.
            showError("");
            PlusSmsController.getInstance().requestAccountStatus(enteredCode);
        }
    }

    @Override
    public void onUpdate() {
        showExitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }
        // Rebuilds the layout in place instead of recreating the fragment: the old root keeps the
        // new tree as its only child, the fields are rebound and setupViews runs again, so a code
        // typed earlier is not carried over.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_register_plus_verification, null);
        final ViewGroup viewParent = (ViewGroup) getView();
        if (viewParent != null) {
            viewParent.removeAllViews();
            viewParent.addView(rootView);
            ButterKnife.bind(this, rootView);
            setupViews();
        }
    }

}
