/*
 * Lets the user view and edit their profile: nick, birth year, gender, locality and the newsletter
 * choice. onCreateView binds the views and loads the gender names. loadAccountData then fills the
 * form and starts a background thread, and it runs again in onResume. updateSaveButton compares
 * each field with the data held by AccountManager and enables Save only if something differs. Save
 * validates the birth year, turns empty fields into null, shows a progress wheel and passes the
 * data to the login helper with a callback. The navigation buttons post AccountViewState events. A
 * configuration change re-inflates the layout and copies the user's input into the new views.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import java.util.Calendar;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogCustomizer;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MyAccountProfileFragment extends Fragment implements UpdateCallback {

    @BindView(R.id.my_account_profile_button_cancel)
    Button mMyAccountCancelButton;
    @BindView(R.id.my_account_profile_button_save)
    Button mMyAccountSaveButton;
    @BindView(R.id.my_account_profile_checkbox_newsletter)
    CheckBox mMyAccountNewsletterCheckBox;
    @BindView(R.id.my_account_profile_button_change)
    Button mMyAccountChangePasswordButton;
    @BindView(R.id.my_account_profile_gender_button)
    ImageButton mMyAccountGenderButton;
    @BindView(R.id.my_account_profile_email_change)
    Button mMyAccountEmailButton;
    @BindView(R.id.my_account_profile_edit_text_username)
    EditText mMyAccountUsernameEditText;
    @BindView(R.id.my_account_profile_edit_text_email)
    EditText mMyAccountEmailEditText;
    @BindView(R.id.my_account_profile_edit_text_password)
    EditText mMyAccountPasswordEditText;
    @BindView(R.id.my_account_profile_text_view_password_title)
    TextView mMyAccountPasswordTitleTextView;
    @BindView(R.id.my_account_profile_edit_text_birth_year)
    EditText mMyAccountBirthYearEditText;
    @BindView(R.id.my_account_profile_edit_text_locality)
    EditText mMyAccountLocalityEditText;
    @BindView(R.id.my_account_profile_gender_edit_text)
    EditText mMyAccountGenderEditText;
    @BindView(R.id.my_account_profile_text_locality)
    TextView mMyAccountLocalityTitleTextView;
    @BindView(R.id.my_account_profile_text_view_newsletter_title)
    TextView mMyAccountNewsletterTitleTextView;
    @BindView(R.id.my_account_profile_additional_data_layout)
    LinearLayout mMyAccountAdditionalDataLayout;

    /**
     * Labels read from a resource array by initGenderNames; findGenderIndex searches them, so they
     * must be loaded first.
     */
    String[] genderNames;
    /**
     * -1 means no gender was picked, and getGenderCode then falls back to the sex stored in
     * AccountManager.
     */
    int selectedGenderIndex = -1;
    /**
     * Baseline for the newsletter checkbox: updateSaveButton treats any checkbox state different
     * from this as a change.
     */
    boolean newsletterInitial = false;

    @android.support.annotation.IdRes
    private static final int usernameEditTextId = R.id.my_account_profile_edit_text_username;
    @android.support.annotation.IdRes
    private static final int emailEditTextId = R.id.my_account_profile_edit_text_email;
    @android.support.annotation.IdRes
    private static final int passwordTitleTextViewId = R.id.my_account_profile_text_view_password_title;
    @android.support.annotation.IdRes
    private static final int passwordEditTextId = R.id.my_account_profile_edit_text_password;
    @android.support.annotation.IdRes
    private static final int birthYearEditTextId = R.id.my_account_profile_edit_text_birth_year;
    @android.support.annotation.IdRes
    private static final int localityEditTextId = R.id.my_account_profile_edit_text_locality;
    @android.support.annotation.IdRes
    private static final int genderEditTextId = R.id.my_account_profile_gender_edit_text;
    @android.support.annotation.IdRes
    private static final int newsletterCheckBoxId = R.id.my_account_profile_checkbox_newsletter;
    @android.support.annotation.IdRes
    private static final int newsletterTitleTextViewId = R.id.my_account_profile_text_view_newsletter_title;
    @android.support.annotation.IdRes
    private static final int cancelButtonId = R.id.my_account_profile_button_cancel;
    @android.support.annotation.IdRes
    private static final int saveButtonId = R.id.my_account_profile_button_save;
    @android.support.annotation.IdRes
    private static final int changePasswordButtonId = R.id.my_account_profile_button_change;
    @android.support.annotation.IdRes
    private static final int genderButtonId = R.id.my_account_profile_gender_button;
    @android.support.annotation.IdRes
    private static final int emailChangeButtonId = R.id.my_account_profile_email_change;

    /**
     * Only GONE and VISIBLE are accepted; INVISIBLE or any other value is ignored. The container,
     * the locality field and its title always change together, so they stay in sync.
     */
    private void setAdditionalDataVisibility(int visibility) {
        if (visibility != View.GONE && visibility != View.VISIBLE) {
            return;
        }

        mMyAccountAdditionalDataLayout.setVisibility(visibility);
        mMyAccountLocalityEditText.setVisibility(visibility);
        mMyAccountLocalityTitleTextView.setVisibility(visibility);
    }

    /**
     * Touches bound views through setAdditionalDataVisibility, so it must run after
     * ButterKnife.bind. The extra data section is shown only when the debug menu flag is on.
     */
    private void initGenderNames() {
        genderNames = getResources().getStringArray(R.array.my_account_profile_gender_array);
        if (AppConfig.ENABLE_DEBUG_MENU) {
            setAdditionalDataVisibility(View.VISIBLE);
        } else {
            setAdditionalDataVisibility(View.GONE);
        }
    }

    /**
     * Passed to showCustomDialog each time the gender dialog opens.
     */
    View.OnClickListener genderClickListener = new GenderPickerClickListener(this);

    DialogCustomizer genderDialogListener = new GenderDialogListener(this);

    View.OnClickListener clickListener = new GenderOptionClickListener(this);

    /**
     * Uses the tag "gender_dialog" with only a cancel label set. The content comes from the gender
     * dialog layout placed inside the shared dialog frame.
     */
    private void showGenderDialog() {
        DialogManager.showCustomDialog(getActivity(), "gender_dialog",
                null, null, getResources().getString(R.string.cancel), null, genderClickListener,
                null, R.layout.dialog, R.layout.fragment_my_account_profile_gender_dialog,
                genderDialogListener, true);
    }

    /**
     * Matching ignores case, so "male" matches "Male". When no label matches, the result is 0, the
     * first entry, rather than a not-found value.
     */
    final int findGenderIndex(String gender) {
        for (int i = 0; i < genderNames.length; i++) {
            if (gender.equalsIgnoreCase(genderNames[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Accepts years from 1900 up to the current year, inclusive. If parsing fails, for example on
     * "19a0", birthYear stays 0, fails the lower bound and shows the toast. A year after the
     * current one is rejected the same way.
     */
    private boolean validateBirthYear() {
        if (mMyAccountBirthYearEditText.getText().toString().isEmpty()) {
            // an empty birth year is not validated
            return true;
        }

        int currentYear = 2100;
        int birthYear = 0;
        try {
            Calendar cal = Calendar.getInstance();
            currentYear = cal.get(Calendar.YEAR);
            birthYear = Integer.parseInt(mMyAccountBirthYearEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (birthYear < 1900 || birthYear > currentYear) {
            Toaster.showShort(getString(R.string.incorrect_birth_year));
            return false;
        }

        return true;
    }

    /**
     * Runs from both onCreateView and onResume, so on first display the form fill and the
     * background thread each happen twice. Exceptions are printed, not rethrown.
     */
    final void loadAccountData() {
        try {
            // the views are filled on the main thread
            AppUtils.createMainHandler().post(new ProfileFormInitializer(this));
            startBackgroundTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new thread on every call; nothing here joins or stops it.
     */
    private void startBackgroundTask() {
        Thread thread = new Thread(new RulesLoadTask(this));
        thread.start();
    }

    /**
     * If validation fails, the toast has already been shown and the form stays as it is.
     */
    @OnClick(saveButtonId)
    void onSaveClick() {
        if (validateBirthYear()) {
            saveProfile();
        }
    }

    @OnClick(emailChangeButtonId)
    void onEmailChangeClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.CHANGE_EMAIL));
    }

    @OnClick(changePasswordButtonId)
    void onChangePasswordClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.CHANGE_PASSWORD));
    }

    /**
     * On a tablet, the host activity finishes with result 991. On a phone, an empty state is
     * posted on the bus instead.
     */
    @OnClick(cancelButtonId)
    void onCancelClick() {
        if (ScreenUtils.isTablet()) {
            getActivity().setResult(991);
            getActivity().finish();
        } else {
            AccountEventBus.getEventBus().post(AccountViewState.empty());
        }
    }

    @OnClick(genderButtonId)
    void onGenderClick() {
        showGenderDialog();
    }

    /**
     * The dialog opens only when the finger lifts, and that event is consumed. Other actions
     * return false, so the EditText still gets its default handling for them.
     */
    @OnTouch(genderEditTextId)
    boolean onGenderTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            showGenderDialog();
            return true;
        }

        return false;
    }

    /**
     * Stored code "M" maps to the male label and "F" to the female label. Any other code,
     * including "U" or an empty string, maps to the "none" label.
     */
    final String getGenderText() {
        String gender = AccountManager.getInstance().getSex();
        switch (gender) {
            case "M":
                return IplaProcess.getInstance().getString(R.string.my_account_profile_gender_male);
            case "F":
                return IplaProcess.getInstance().getString(R.string.my_account_profile_gender_female);
            default:
                return IplaProcess.getInstance().getString(R.string.my_account_profile_gender_none);
        }
    }

    TextWatcher textWatcher = new ProfileTextWatcher(this);

    /**
     * Stored birth year 0 (no auth result or no value) means none. In that case any non-empty text
     * counts as a change, e.g. "1985". Otherwise the text must equal the number exactly, so stored
     * 1985 and the text "01985" counts as a change. The gender check is skipped only when the
     * field shows the "none" label and the stored sex is empty. setEnabled is called only when the
     * state actually changes.
     */
    final void updateSaveButton() {
        boolean enabled = false;

        if (!mMyAccountUsernameEditText.getText().toString().equals(AccountManager.getInstance().getNick())) {
            enabled = true;
        }

        int birthYear = 0;
        if (AccountManager.getInstance().getCurrentAuthResult() != null) {
            birthYear = AccountManager.getInstance().getCurrentAuthResult().getUser().getBirthYear();
        }

        if ((birthYear == 0 && !mMyAccountBirthYearEditText.getText().toString().isEmpty()) ||
                ( birthYear != 0 && !mMyAccountBirthYearEditText.getText().toString().equals(String.valueOf(birthYear)))) {
            enabled = true;
        }

        if (!mMyAccountGenderEditText.getText().toString().equals(IplaProcess.getInstance().getString(R.string.my_account_profile_gender_none)) ||
                !AccountManager.getInstance().getSex().isEmpty()) {
            if (!mMyAccountGenderEditText.getText().toString().equals(getGenderText())) {
                enabled = true;
            }
        }

        if (!mMyAccountLocalityEditText.getText().toString().equals(AccountManager.getInstance().getLocation())) {
            enabled = true;
        }

        if (newsletterInitial != mMyAccountNewsletterCheckBox.isChecked()) {
            enabled = true;
        }

        if (mMyAccountSaveButton.isEnabled() != enabled) {
            mMyAccountSaveButton.setEnabled(enabled);
        }
    }

    private void showDataChangeMessage() {
        Toaster.showShort(getString(R.string.my_account_profile_data_change));
    }

    /**
     * Empty nick, birth year and locality are sent as null. Gender comes from getGenderCode, so it
     * is the stored code when nothing was picked. The newsletter flag is not passed to
     * saveUserData; it goes only to the callback.
     */
    private void saveProfile() {
        String nick = mMyAccountUsernameEditText.getText().toString();
        String gender = getGenderCode();
        String birthYear = mMyAccountBirthYearEditText.getText().toString();
        String locality = mMyAccountLocalityEditText.getText().toString();
        final boolean newsletter = mMyAccountNewsletterCheckBox.isChecked();

        if (nick.isEmpty()) {
            nick = null;
        }

        if (birthYear.isEmpty()) {
            birthYear = null;
        }

        if (locality.isEmpty()) {
            locality = null;
        }

        DialogManager.showProgressWheel(getActivity());
        AccountManager.getInstance().getLoginHelper().saveUserData(nick, gender, birthYear, locality, new ProfileUpdateCallback(this, newsletter));
    }

    /**
     * Starts as the view returned by onCreateView; onConfigurationChanged replaces it with a
     * layout nested inside that view.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_my_account_profile, container, false);
        // On tablets, no screen-view hit is sent from here.
        if (!ScreenUtils.isTablet()) {
            GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", getString(R.string.gemius_prism_my_account_profile));
        }
        // Binding must come before initGenderNames and loadAccountData, since both use the bound
        // views.
        ButterKnife.bind(this,rootView);
        initGenderNames();
        loadAccountData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreateView, so data is loaded again here even on the first show.
        loadAccountData();
    }

    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String username = "";
        String email = "";
        String birthYear = "";
        String locality = "";
        boolean newsletter = false;
        String gender = "";
        String password = "";

        // Inflated with no parent. It is attached below in place of the current children.
        rootView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.fragment_my_account_profile, null);

        // Every value is read before ButterKnife.bind, because binding rebinds the fields to the
        // new views. The null checks cover fields that were never bound.
        if (mMyAccountNewsletterCheckBox != null) {
            newsletter = mMyAccountNewsletterCheckBox.isChecked();
        }

        if (mMyAccountUsernameEditText != null) {
            username = mMyAccountUsernameEditText.getText().toString();
        }

        if (mMyAccountEmailEditText != null) {
            email = mMyAccountEmailEditText.getText().toString();
        }

        if (mMyAccountBirthYearEditText != null) {
            birthYear = mMyAccountBirthYearEditText.getText().toString();
        }

        if (mMyAccountLocalityEditText != null) {
            locality = mMyAccountLocalityEditText.getText().toString();
        }

        if (mMyAccountGenderEditText != null) {
            gender = mMyAccountGenderEditText.getText().toString();
        }

        if (mMyAccountPasswordEditText != null) {
            password = mMyAccountPasswordEditText.getText().toString();
        }

        // getView() still returns the view from onCreateView, which must be a ViewGroup. Its
        // children are swapped for the new layout, so the original root stays as the outer
        // container.
        ViewGroup viewGroup = ((ViewGroup) getView());
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);

        ButterKnife.bind(this,rootView);
        // The new views need the same visibility setup as in onCreateView.
        initGenderNames();

        // If one assignment throws, the remaining fields are left at the values from the new
        // layout.
        try {
            mMyAccountNewsletterCheckBox.setChecked(newsletter);
            mMyAccountUsernameEditText.setText(username);
            mMyAccountEmailEditText.setText(email);
            mMyAccountBirthYearEditText.setText(birthYear);
            mMyAccountLocalityEditText.setText(locality);
            mMyAccountGenderEditText.setText(gender);
            mMyAccountPasswordEditText.setText(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0, 1 and 2 map to "F", "M" and "U". For -1 or any other index, the code stored in
     * AccountManager is used, so with no pick the stored code is sent again unchanged.
     */
    public String getGenderCode() {
        String genderCode = null;
        switch (selectedGenderIndex) {

            case 0:
                genderCode = "F";
                break;
            case 1:
                genderCode = "M";
                break;
            case 2:
                genderCode = "U";
                break;
        }

        if (genderCode == null) {
            genderCode = AccountManager.getInstance().getSex();
        }

        return genderCode;
    }
}
