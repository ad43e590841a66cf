/*
 * Change-password form: it checks the three password fields for emptiness, equality and minimum
 * length, then sends the current and new passwords through the login helper while a progress wheel
 * shows. onCreateView inflates the layout, sends a tracking hit and binds the views, which must
 * happen before any click handler reads a field. Cancel and onUpdate both post an empty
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
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class MyAccountChangePasswordFragment extends Fragment implements UpdateCallback {

    /**
     * This is the shortest accepted new password: a 5-character password fails and a 6-character
     * one passes.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    @BindView(R.id.my_account_password_text_current)
    EditText mCurrentPasswordEditText;
    @BindView(R.id.my_account_password_text_new)
    EditText mNewPasswordEditText;
    @BindView(R.id.my_account_password_text_repeat)
    EditText mRepeatPasswordEditText;
    @BindView(R.id.my_account_password_button_change)
    Button mPasswordSaveButton;
    @BindView(R.id.my_account_password_button_cancel)
    Button mPasswordCancelButton;
    /**
     * These id constants repeat the ids written in the annotations above.
     */
    @android.support.annotation.IdRes
    private static final int CURRENT_PASSWORD_TEXT_ID = R.id.my_account_password_text_current;

    @android.support.annotation.IdRes
    private static final int NEW_PASSWORD_TEXT_ID = R.id.my_account_password_text_new;

    @android.support.annotation.IdRes
    private static final int REPEAT_PASSWORD_TEXT_ID = R.id.my_account_password_text_repeat;

    @android.support.annotation.IdRes
    private static final int CANCEL_BUTTON_ID = R.id.my_account_password_button_cancel;

    @android.support.annotation.IdRes
    private static final int SAVE_BUTTON_ID = R.id.my_account_password_button_change;

    View rootView;

    /**
     * The current password is only required to be non-empty here; unlike the email form, it is not
     * compared with the stored password.
     */
    private boolean validateForm() {
        final String currentPassword = mCurrentPasswordEditText.getText().toString();
        final String newPassword = mNewPasswordEditText.getText().toString();
        final String repeatedNewPassword = mRepeatPasswordEditText.getText().toString();

        // The checks run in a fixed order and stop at the first failure, so only one toast shows.
        // A field of spaces is not empty and counts toward the length.
        if (currentPassword.equals("")) {
            Toaster.showLong(getResources().getString(R.string.my_account_msg_current_password_empty), getActivity());
            return false;
        }
        if (newPassword.equals("")) {
            Toaster.showLong(getResources().getString(R.string.my_account_msg_new_password_empty), getActivity());
            return false;
        }
        if (repeatedNewPassword.equals("")) {
            Toaster.showLong(getResources().getString(R.string.my_account_msg_repeat_password_empty), getActivity());
            return false;
        }
        // Equality is tested before length: new "abc" with repeat "abd" reports the mismatch,
        // while "abc" in both fields reports that it is too short.
        if (!newPassword.equals(repeatedNewPassword)) {
            Toaster.showLong(getResources().getString(R.string.my_account_msg_passwords_not_equals), getActivity());
            return false;
        }
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            Toaster.showLong(getResources().getString(R.string.my_account_msg_passwords_too_short), getActivity());
            return false;
        }

        return true;
    }

    private void submitPasswordChange() {
        final String newPassword = mNewPasswordEditText.getText().toString();
        DialogManager.showProgressWheel(getActivity());
        // The current password is read straight from its field; the callback receives this
        // fragment and the new password.
        AccountManager.getInstance().getLoginHelper().changePassword(mCurrentPasswordEditText.getText().toString(), newPassword, new ChangePasswordCallback(this, newPassword));
    }

    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_account_password, container, false);
        // A hit is sent on every view creation, before binding, with a fixed category path and a
        // label taken from resources.
        GemiusPrismTracker.sendHit(
                "Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_change_password));
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.my_account_password_button_change)
    void onSavePasswordClick() {
        if (validateForm()) {
            submitPasswordChange();
        }
    }

    @OnClick(R.id.my_account_password_button_cancel)
    void onCancelClick() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

}
