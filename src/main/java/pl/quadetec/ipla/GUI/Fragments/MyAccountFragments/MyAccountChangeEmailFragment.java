/*
 * Change-email form: it checks the typed address and a confirmation password against the stored
 * password, then sends the change through the login helper while a progress wheel shows. Button
 * clicks reach changeEmailClick and cancelClik through the generated view binding, which must run
 * in onCreateView before any field is read. Cancel and onUpdate both post an empty
 * AccountViewState to the account event bus.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class MyAccountChangeEmailFragment extends Fragment implements UpdateCallback {

    @BindView(R.id.my_account_email_text_current)
    EditText mEmailEditText;

    @BindView(R.id.my_account_email_verify_password_edit_text_current)
    EditText mVerifyPasswordEditText;

    @BindView(R.id.my_account_email_button_change)
    Button mEmailSaveButton;

    @BindView(R.id.my_account_email_button_cancel)
    Button mCancelButton;

    /**
     * Uses an exact, case-sensitive match against the stored password. It returns false if either
     * side is null, so a missing stored password rejects every input.
     */
    private boolean isPasswordCorrect(String password) {
        String userStoredPassword = AccountManager.getInstance().getStoredPassword();
        return password != null && userStoredPassword != null && userStoredPassword.equals(password);
    }

    private boolean validateInput() {
        String newEmail = mEmailEditText.getText().toString();
        String verifyPassword = mVerifyPasswordEditText.getText().toString();

        // The password is checked before the email, so when both are wrong only the
        // incorrect-password toast appears.
        if (!isPasswordCorrect(verifyPassword)) {
            Toaster.showLong(getResources().getString(R.string.incorrect_password), getActivity());
            return false;
        }
        if (!IplaTextUtils.isValidEmail((CharSequence) newEmail)) {
            Toaster.showLong(getResources().getString(R.string.incorrect_email), getActivity());
            return false;
        }
        return true;
    }

    private void submitEmailChange() {
        // The wheel is shown before the request starts; nothing in this class dismisses it.
        DialogManager.showProgressWheel(getActivity());
        String newEmail = mEmailEditText.getText().toString();
        String verifyPassword = mVerifyPasswordEditText.getText().toString();

        // The fields are read again here rather than passed in from validation; the callback
        // receives this fragment and the new address.
        AccountManager.getInstance().getLoginHelper().changeEmail(newEmail, verifyPassword, new ChangeEmailCallback(this, newEmail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account_email, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @OnClick(R.id.my_account_email_button_change)
    void changeEmailClick() {
        if (validateInput()) {
            submitEmailChange();
        }
    }

    @OnClick(R.id.my_account_email_button_cancel)
    void cancelClik() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }
}
