/*
 * Fills the profile form from AccountManager, asks the navigation controller to update its layout,
 * and shows the password controls only for some account types. It then attaches the fragment's
 * change listeners. It writes the fragment's view fields directly, so those views must already be
 * bound, and because it touches views it has to run on the main thread. The text watchers are
 * added only after every setText call, so filling the form does not count as an edit.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;

/**
 * Populates the account form and enables/disables controls based on account type.
 */
class ProfileFormInitializer implements Runnable {
    private final MyAccountProfileFragment fragment;

    ProfileFormInitializer(MyAccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mMyAccountUsernameEditText.setText(AccountManager.getInstance().getNick());
        fragment.mMyAccountEmailEditText.setText(AccountManager.getInstance().getEmail());
        // With no auth result the birth year falls back to 0, and 0 shows as an empty field. For
        // example, 1990 shows "1990", and no auth result shows "".
        int birthYear = AccountManager.getInstance().getCurrentAuthResult() != null
                ? AccountManager.getInstance().getCurrentAuthResult().getUser().getBirthYear()
                : 0;
        fragment.mMyAccountBirthYearEditText.setText(birthYear == 0 ? "" : String.valueOf(birthYear));
        fragment.mMyAccountGenderEditText.setText(fragment.getGenderText());
        fragment.mMyAccountLocalityEditText.setText(AccountManager.getInstance().getLocation());

        // This step is skipped when there is no main activity instance or no navigation
        // controller.
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getNavigationController() != null) {
            MainActivity.getInstance().getNavigationController().runLayoutUpdate();
        }

        ACCOUNT_TYPE type = AccountManager.getInstance().getAccountType();
        // Only PLUS and NATIVE accounts can change the password. For any other type the button,
        // the password field and its title become GONE, so they take no space in the layout.
        boolean isPlusOrNative = type == ACCOUNT_TYPE.PLUS || type == ACCOUNT_TYPE.NATIVE;
        boolean canChangePassword = isPlusOrNative;
        fragment.mMyAccountChangePasswordButton.setEnabled(canChangePassword);
        fragment.mMyAccountChangePasswordButton.setVisibility(canChangePassword ? View.VISIBLE : View.GONE);
        fragment.mMyAccountPasswordEditText.setVisibility(canChangePassword ? View.VISIBLE : View.GONE);
        fragment.mMyAccountPasswordTitleTextView.setVisibility(canChangePassword ? View.VISIBLE : View.GONE);

        // Save starts disabled after each fill. The checkbox listener below calls updateSaveButton
        // to re-check it.
        fragment.mMyAccountSaveButton.setEnabled(false);

        // The email field gets no watcher here, so editing it does not re-check the save button
        // through this path.
        fragment.mMyAccountUsernameEditText.addTextChangedListener(fragment.textWatcher);
        fragment.mMyAccountBirthYearEditText.addTextChangedListener(fragment.textWatcher);
        fragment.mMyAccountGenderEditText.addTextChangedListener(fragment.textWatcher);
        fragment.mMyAccountLocalityEditText.addTextChangedListener(fragment.textWatcher);

        // setOnCheckedChangeListener replaces any earlier listener, so running this again does not
        // stack checkbox listeners.
        fragment.mMyAccountNewsletterCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> fragment.updateSaveButton());
    }
}
