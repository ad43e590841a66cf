/*
 * Runs a three-step flow for linking a Plus phone number: step 1 takes the number and requests an
 * SMS code, step 2 takes the code and asks PlusSmsController for the account status, and step 3
 * confirms. showStep leaves one step container visible for any of the three step ids. Results
 * arrive as EventBus events, registered in onStart and unregistered in onDestroy: StubModel moves
 * to step 3, LabelModel fills in a recognised code, and KeyModel shows an error. Leaving goes
 * through AccountEventBus, and onUpdate asks for confirmation only while step 2 is showing.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.models.KeyModel;
import pl.quadetec.ipla.GUI.models.LabelModel;
import pl.quadetec.ipla.GUI.models.StubModel;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import pl.quadetec.ipla.Utils.UpdateCallback;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class MyAccountConnectPlusFragment extends Fragment implements UpdateCallback {
    private static final int TIMEOUT_MS = 7000;

    @IdRes
    private static final int STEP1_CANCEL_BUTTON_ID = R.id.my_account_connect_plus_button_1_cancel;

    @IdRes
    private static final int STEP1_SUBMIT_BUTTON_ID = R.id.my_account_connect_plus_button_1_submit;

    @IdRes
    private static final int STEP2_CANCEL_BUTTON_ID = R.id.my_account_connect_plus_button_2_cancel;

    @IdRes
    private static final int STEP2_SUBMIT_BUTTON_ID = R.id.my_account_connect_plus_button_2_submit;

    @IdRes
    private static final int OK_BUTTON_ID = R.id.my_account_connect_plus_button_ok;

    @IdRes
    private static final int PHONE_EDITTEXT_ID = R.id.my_account_connect_plus_phone_number_edittext;

    @IdRes
    private static final int CODE_EDITTEXT_ID = R.id.my_account_connect_plus_code_edittext;

    @IdRes
    private static final int RESEND_TEXTVIEW_ID = R.id.my_account_connect_plus_resend_text_view;

    @IdRes
    public static final int STEP1_ELEMENT_ID = R.id.my_account_connect_plus_step_1_element;

    @IdRes
    public static final int STEP2_ELEMENT_ID = R.id.my_account_connect_plus_step_2_element;

    @IdRes
    public static final int STEP3_ELEMENT_ID = R.id.my_account_connect_plus_step_3_element;

    View rootView;
    @BindView(R.id.my_account_connect_plus_code_edittext)
    EditText mMyAccountConnectPlusTokenEditText;
    @BindView(R.id.my_account_connect_plus_resend_text_view)
    TextView mMyAccountConnectPlusResendTextView;
    @BindView(R.id.my_account_connect_plus_button_1_cancel)
    Button mMyAccountConnectPlusCancel1Button;
    @BindView(R.id.my_account_connect_plus_button_2_cancel)
    Button mMyAccountConnectPlusCancel2Button;
    @BindView(R.id.my_account_connect_plus_button_ok)
    Button mMyAccountConnectPlusOKButton;
    @BindView(R.id.my_account_connect_plus_button_1_submit)
    Button mMyAccountConnectPlusSubmit1Button;
    @BindView(R.id.my_account_connect_plus_button_2_submit)
    Button mMyAccountConnectPlusSubmit2Button;
    @BindView(R.id.my_account_connect_plus_step_1_element)
    LinearLayout mMyAccountConnectPlusStep1Element;
    @BindView(R.id.my_account_connect_plus_step_2_element)
    LinearLayout mMyAccountConnectPlusStep2Element;
    @BindView(R.id.my_account_connect_plus_step_3_element)
    LinearLayout mMyAccountConnectPlusStep3Element;
    @BindView(R.id.my_account_connect_plus_phone_number_edittext)
    EditText mMyAccountConnectPlusMsisdnEditText;

    /**
     * Only the length is checked, and it must be more than four: "1234" fails, "12345" passes, and
     * null fails.
     */
    private boolean isValidCode(String code) {
        return code != null && code.length() > 4;
    }

    /**
     * step must be one of the three STEP*_ELEMENT_ID values; any other value falls through the
     * switch and leaves all visibilities as they were.
     */
    final void showStep(int step) {
        switch (step) {
            case STEP1_ELEMENT_ID:
                mMyAccountConnectPlusStep1Element.setVisibility(View.VISIBLE);
                mMyAccountConnectPlusStep2Element.setVisibility(View.GONE);
                mMyAccountConnectPlusStep3Element.setVisibility(View.GONE);
                break;
            case STEP2_ELEMENT_ID:
                mMyAccountConnectPlusStep1Element.setVisibility(View.GONE);
                mMyAccountConnectPlusStep2Element.setVisibility(View.VISIBLE);
                mMyAccountConnectPlusStep3Element.setVisibility(View.GONE);
                break;
            case STEP3_ELEMENT_ID:
                mMyAccountConnectPlusStep1Element.setVisibility(View.GONE);
                mMyAccountConnectPlusStep2Element.setVisibility(View.GONE);
                mMyAccountConnectPlusStep3Element.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Going through runOnUiThread lets this be called from a non-UI thread.
     */
    final void hideProgress() {
        this.getActivity().runOnUiThread(new MyAccountConnectPlusResendHideTask(this));
    }

    @Override
    public void onUpdate() {
        // Step 2 is the code-entry stage, so leaving there goes through a confirmation dialog
        // whose two listeners get this fragment. From step 1 or step 3 the flow returns straight
        // to the CONNECT view.
        if (mMyAccountConnectPlusStep2Element.getVisibility() == View.VISIBLE) {
            DialogManager.showDialog(
                    this.getActivity(),
                    "plus_process_exit_dialog",
                    getString(R.string.connect_not_ended),
                    getString(R.string.process_wanna_interrupt),
                    getString(R.string.cancel),
                    getString(R.string.ok),
                    new MyAccountConnectPlusExitDialogListener(this),
                    new MyAccountConnectPlusExitListener(this),
                    false
            );
        } else {
            AccountEventBus.getEventBus().post(AccountViewState.forView(AccountProcess.ACCOUNT_VIEW.CONNECT));
        }
    }

    public void postStep(int step) {
        AppUtils.createMainHandler().post(new MyAccountConnectPlusStepTask(this, step));
    }

    @OnClick(R.id.my_account_connect_plus_button_1_cancel)
    void onCancelStep1Click() {
        AccountEventBus.getEventBus().post(AccountViewState.forView(AccountProcess.ACCOUNT_VIEW.CONNECT));
    }

    @OnClick(R.id.my_account_connect_plus_button_2_cancel)
    void onCancelStep2Click() {
        // Cancelling at step 2 also stops the PlusSmsController SMS service, which the step-1
        // cancel does not do.
        PlusSmsController.getInstance().stopSmsService(this.getActivity());

        AccountEventBus.getEventBus().post(AccountViewState.forView(AccountProcess.ACCOUNT_VIEW.CONNECT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_connect_plus, container, false);

        GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", this.getString(R.string.gemius_prism_my_account_plus_connect));

        String msisdn = null;

        if (this.getArguments() != null) {
            msisdn = this.getArguments().getString("keyMsisdn", null);
        }

        ButterKnife.bind(this, rootView);

        // The presence of "keyMsisdn" picks the step: with it the flow opens at step 2, otherwise at
        // step 1. The value fills the step-1 field.
        if (msisdn != null) {
            mMyAccountConnectPlusMsisdnEditText.setText(msisdn);
            showStep(STEP2_ELEMENT_ID);
        } else {
            showStep(STEP1_ELEMENT_ID);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // This pairs with the register in onStart. The registration therefore lasts across onStop,
        // so events can arrive while the fragment is not started.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onEvent(StubModel e) {
        // On the success path the SMS service and progress wheel are stopped first. Step 3 is then
        // shown through postStep, because this handler may run off the UI thread, and the
        // controller is reset last.
        PlusSmsController.getInstance().stopSmsService(this.getActivity());

        DialogManager.dismissProgressWheel(this.getActivity());

        postStep(R.id.my_account_connect_plus_step_3_element);

        PlusSmsController.reset();
    }

    @OnClick(R.id.my_account_connect_plus_button_ok)
    void onOkStep3Click() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @OnClick(R.id.my_account_connect_plus_resend_text_view)
    void onResendStep2Click() {
        if (ConnectionUtils.isConnected()) {
            // Resending reads the number from the step-1 field, which onCreateView also fills from
            // keyMsisdn, and normalises it as step 1 does. Unlike requestSmsCode, it shows no
            // progress wheel and uses a different callback.
            String msisdn = mMyAccountConnectPlusMsisdnEditText.getText().toString();

            AccountManager.getInstance().getLoginHelper().sendSmsCode(PhoneNumbers.normalizePhoneNumber(msisdn), new
                    MyAccountConnectPlusRequestCallback(this));
        } else {
            Toaster.showShort(getString(R.string.no_internet), this.getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes started, while the registration is removed
        // only in onDestroy. Greenrobot EventBus throws when the same subscriber registers twice,
        // so this check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.my_account_connect_plus_button_1_submit)
    void onSubmitStep1Click() {
        // Connectivity is checked before the number, so an offline user sees the no-internet
        // message even when the number is also invalid. A valid number is normalised before the
        // request.
        String msisdn = mMyAccountConnectPlusMsisdnEditText.getText().toString();

        if (!ConnectionUtils.isConnected()) {
            Toaster.showShort(getString(R.string.no_internet), this.getActivity());
        } else if (!PhoneNumbers.isValidPhoneNumber(msisdn)) {
            Toaster.showShort(this.getActivity().getString(R.string.invalid_phone_number), this.getActivity());
        } else {
            requestSmsCode(PhoneNumbers.normalizePhoneNumber(msisdn));
        }
    }

    @OnClick(R.id.my_account_connect_plus_button_2_submit)
    void onSubmitStep2Click() {
        String code = mMyAccountConnectPlusTokenEditText.getText().toString();

        // The progress wheel shown here is dismissed by the StubModel, LabelModel and KeyModel
        // handlers; an invalid code shows only the hint toast.
        if (!ConnectionUtils.isConnected()) {
            Toaster.showShort(getString(R.string.no_internet), this.getActivity());
        } else if (isValidCode(code)) {
            DialogManager.showProgressWheel(this.getActivity());
            PlusSmsController.getInstance().requestAccountStatus(code);
        } else {
            Toaster.showShort(getString(R.string.my_account_connect_plus_hint), this.getActivity());
        }
    }

    private void requestSmsCode(String msisdn) {
        // The wheel is shown before the request so it covers the whole round trip, and the result
        // goes to a listener given this fragment.
        DialogManager.showProgressWheel(this.getActivity());

        AccountManager.getInstance().getLoginHelper().sendSmsCode(msisdn, new MyAccountConnectPlusAccountListener(this));
    }

    @Subscribe
    public void onEvent(LabelModel m) {
        // Unlike the other two handlers, this one acts only while the fragment is added and not
        // detached, so an event arriving after detach does nothing. The recognised code is written
        // into the code field but not submitted; the user still presses submit.
        if (isAdded() && !isDetached()) {
            PlusSmsController.getInstance().stopSmsService(this.getActivity());

            DialogManager.dismissProgressWheel(this.getActivity());

            Toaster.showShort(getString(R.string.sms_code_was_recognized), this.getActivity());

            mMyAccountConnectPlusTokenEditText.setText(m.label);
        }
    }

    @Subscribe
    public void onEvent(KeyModel m) {
        // m.key is shown as the error text beside the error icon, with a duration of 3000.
        DialogManager.dismissProgressWheel(this.getActivity());
        DialogManager.showToastWithDuration(getActivity(), R.drawable.ico_dialog_error, m.key, 3000);
    }

}
