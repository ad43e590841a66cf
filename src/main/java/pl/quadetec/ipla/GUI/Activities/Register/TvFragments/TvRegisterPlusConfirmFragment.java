/*
 * Android TV screen where the user types the SMS code sent to a phone number. onConfirmClick
 * checks the network and code, shows the spinner and asks PlusSmsController for the account
 * status. Results come back as events on the default EventBus: a StubModel resets the controller,
 * hides the spinner and posts CONFIRM_PLUS_CONNECTION on the register bus, while a KeyModel hides
 * the spinner and toasts its text. Resend disables its button and hands an AccountRequestCallback
 * to the login helper, which re-enables it. The fragment registers on the default bus in onStart
 * and unregisters in onDestroy.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterProcessSuccessEvent;
import pl.quadetec.ipla.GUI.Activities.Register.TvRegisterActivity;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.models.KeyModel;
import pl.quadetec.ipla.GUI.models.StubModel;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvRegisterPlusConfirmFragment extends Fragment implements UpdateCallback {
    EditText codeInput;
    Button goButton;
    Button resendButton;
    /**
     * Phone number read from the keyMsisdn argument, empty when the key is absent; it is sent with
     * each resend request.
     */
    String msisdn;
    private LinearLayout codeLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_container, container, false);
        // Inflated without a parent, so its root layout_ attributes are not applied, and addView
        // then gives it the container root's default layout params.
        View view = inflater.inflate(R.layout.fragment_tv_register_plus_confirm, null);
        ((ViewGroup) root).addView(view);
        // Views must be bound first, since bindClickListeners dereferences codeInput, goButton and
        // resendButton.
        bindViews(view);
        bindClickListeners();
        return root;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart; between onStop and onDestroy the fragment still
        // receives StubModel and KeyModel events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(StubModel event) {
        Bundle bundle = new Bundle();
        bundle.putString("keyLogin", AccountManager.getInstance().getEmail());
        // Resets PlusSmsController, then hides the spinner shown by onConfirmClick before posting
        // the success event.
        PlusSmsController.reset();
        ((TvRegisterActivity) getActivity()).hideSpinner();
        requestCodeFocus();
        EventBusHolder.getBus().post(new RegisterProcessSuccessEvent(RegisterProcessSuccessEvent.Type.CONFIRM_PLUS_CONNECTION));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while unregistering happens only in
        // onDestroy, and EventBus throws when an already registered subscriber registers again, so
        // the guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(KeyModel event) {
        ((TvRegisterActivity) getActivity()).hideSpinner();
        // The spinner is hidden first so an error ends the waiting state; the toast text is
        // event.key.
        Toaster.showShort(event.key, getActivity());
    }

    final void onConfirmClick() {
        String code = codeInput.getText().toString();
        // Order of checks: no connection wins over an invalid code, so an empty field while
        // offline shows the no-internet toast. Example: "1234" fails with the hint toast, "12345"
        // starts the request.
        if (!ConnectionUtils.isConnected()) {
            Toaster.showShort(getString(R.string.no_internet), getActivity());
        } else if (isValidCode(code)) {
            ((TvRegisterActivity) getActivity()).showSpinner();
            // No result is read here; the spinner shown above is hidden again only by the
            // StubModel and KeyModel handlers.
            PlusSmsController.getInstance().requestAccountStatus(code);
        } else {
            Toaster.showShort(getString(R.string.my_account_connect_plus_hint), getActivity());
        }
    }

    @Override
    public void onUpdate() {
        // Reached through UpdateCallback; shows a yes/no dialog tagged plus_process_exit_dialog.
        showRulesNotAcceptedDialog();
    }

    private boolean isValidCode(String code) {
        // Only length is checked: null or up to four characters fails, five or more passes
        // whatever the characters are.
        return code != null && code.length() > 4;
    }

    /**
     * Created once with the fragment and reused, so every scheduleInitialFocus and
     * requestCodeFocus call posts the same instance.
     */
    private Runnable initialFocusRunnable = new ShowKeyboardRunnable(this);
    private Runnable codeFocusRunnable = new HideKeyboardRunnable(this);


    private void requestCodeFocus() {
        // Posted to the main looper instead of run directly, so it executes on the main thread
        // after the current handler returns, even when the event arrives on another thread.
        new Handler(Looper.getMainLooper()).post(codeFocusRunnable);
    }

    private void bindClickListeners() {
        codeInput.setOnEditorActionListener(new EditorActionListener(this));
        goButton.setOnClickListener(new NextClickListener(this));
        resendButton.setOnClickListener(new ResendSmsClickListener(this));
    }

    final void onResendSmsCodeClick() {
        ((TvRegisterActivity) getActivity()).showSpinner();
        // Disabled so a second resend cannot start while the request runs; the runnables posted by
        // AccountRequestCallback re-enable it on either outcome.
        resendButton.setClickable(false);
        resendButton.setEnabled(false);
        AccountManager.getInstance().getLoginHelper().resendSmsCode(msisdn, new AccountRequestCallback(this));
    }

    private void bindViews(View view) {
        // The fragment must be created with an arguments Bundle, or getArguments returns null and
        // this line throws.
        msisdn = getArguments().getString("keyMsisdn", "");
        codeInput = (EditText) view.findViewById(R.id.tv_register_plus_confirm_code);
        goButton = (Button) view.findViewById(R.id.tv_register_confirm_go);
        resendButton = (Button) view.findViewById(R.id.tv_register_resend_code);
        codeLayout = (LinearLayout) view.findViewById(R.id.tv_register_plus_confirm_code_layout);
        codeLayout.setSelected(true);
        // Focus is posted rather than requested now, so it runs after onCreateView has returned
        // and the views are attached.
        scheduleInitialFocus();
    }

    final void scheduleInitialFocus() {
        new Handler(Looper.getMainLooper()).post(initialFocusRunnable);
    }


    private void showRulesNotAcceptedDialog() {
        String message = IplaProcess.getInstance().getString(R.string.registered_but_rules_not_accepted_plus);
        // The tag lets other code find or dismiss this dialog by name; CancelPlusClickListener and
        // ExitDialogClickListener handle the two buttons.
        TvDialogHelper.showYesNoDialog(message, getActivity(), "plus_process_exit_dialog", new CancelPlusClickListener(this), new ExitDialogClickListener(this));
    }
}
