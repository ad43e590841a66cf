/*
 * Butter Knife view binding for the profile fragment. The constructor looks up each view by id in
 * the inflated layout, writes it into the fragment's fields, and attaches touch or click listeners
 * that call back into the fragment; unbind reverses all of it. Lookups use the required-view
 * helpers, so a missing id or a view of the wrong class fails at bind time with a message that
 * names the field and method. One binding serves a single bind and a single unbind.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyAccountProfileFragment target;

  /**
   * Views that received a listener are kept so that unbind can detach those listeners after the
   * fragment's own fields have been cleared.
   */
  private View genderView;

  private View changePasswordView;

  private View saveView;

  private View cancelView;

  private View emailView;

  private View genderButtonView;

  /**
   * The ClickableViewAccessibility lint warning comes from setOnTouchListener on the gender field
   * and is suppressed for the whole constructor. The constructor runs on the UI thread, and source
   * must be the root of the inflated profile layout.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MyAccountProfileFragment_ViewBinding(final MyAccountProfileFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one step. The quoted text only shapes the error message
    // if the view is absent or of another type.
    target.mMyAccountUsernameEditText = Utils.findRequiredViewAsType(source, R.id.my_account_profile_edit_text_username, "field 'mMyAccountUsernameEditText'", EditText.class);
    target.mMyAccountEmailEditText = Utils.findRequiredViewAsType(source, R.id.my_account_profile_edit_text_email, "field 'mMyAccountEmailEditText'", EditText.class);
    target.mMyAccountPasswordTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_account_profile_text_view_password_title, "field 'mMyAccountPasswordTitleTextView'", TextView.class);
    target.mMyAccountPasswordEditText = Utils.findRequiredViewAsType(source, R.id.my_account_profile_edit_text_password, "field 'mMyAccountPasswordEditText'", EditText.class);
    target.mMyAccountBirthYearEditText = Utils.findRequiredViewAsType(source, R.id.my_account_profile_edit_text_birth_year, "field 'mMyAccountBirthYearEditText'", EditText.class);
    target.mMyAccountLocalityEditText = Utils.findRequiredViewAsType(source, R.id.my_account_profile_edit_text_locality, "field 'mMyAccountLocalityEditText'", EditText.class);
    // Views that also get a listener are fetched uncast first and then cast for the field, so the
    // same View reference can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_account_profile_gender_edit_text, "field 'mMyAccountGenderEditText' and method 'onGenderTouch'");
    target.mMyAccountGenderEditText = Utils.castView(view, R.id.my_account_profile_gender_edit_text, "field 'mMyAccountGenderEditText'", EditText.class);
    genderView = view;
    // The gender field gets a touch listener instead of a click listener; the lookup description
    // names onGenderTouch as its handler.
    view.setOnTouchListener(new GenderTouchListener(this, target));
    target.mMyAccountNewsletterCheckBox = Utils.findRequiredViewAsType(source, R.id.my_account_profile_checkbox_newsletter, "field 'mMyAccountNewsletterCheckBox'", CheckBox.class);
    target.mMyAccountNewsletterTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_account_profile_text_view_newsletter_title, "field 'mMyAccountNewsletterTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_account_profile_button_change, "field 'mMyAccountChangePasswordButton' and method 'onChangePasswordClick'");
    target.mMyAccountChangePasswordButton = Utils.castView(view, R.id.my_account_profile_button_change, "field 'mMyAccountChangePasswordButton'", Button.class);
    changePasswordView = view;
    view.setOnClickListener(new ChangePasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_profile_button_save, "field 'mMyAccountSaveButton' and method 'onSaveClick'");
    target.mMyAccountSaveButton = Utils.castView(view, R.id.my_account_profile_button_save, "field 'mMyAccountSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new ProfileSaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_profile_button_cancel, "field 'mMyAccountCancelButton' and method 'onCancelClick'");
    target.mMyAccountCancelButton = Utils.castView(view, R.id.my_account_profile_button_cancel, "field 'mMyAccountCancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new ProfileCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_profile_email_change, "field 'mMyAccountEmailButton' and method 'onEmailChangeClick'");
    target.mMyAccountEmailButton = Utils.castView(view, R.id.my_account_profile_email_change, "field 'mMyAccountEmailButton'", Button.class);
    emailView = view;
    view.setOnClickListener(new EmailChangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_profile_gender_button, "field 'mMyAccountGenderButton' and method 'onGenderClick'");
    target.mMyAccountGenderButton = Utils.castView(view, R.id.my_account_profile_gender_button, "field 'mMyAccountGenderButton'", ImageButton.class);
    genderButtonView = view;
    view.setOnClickListener(new GenderClickListener(this, target));
    // The layout and the locality title are bound without listeners, so no view reference is kept
    // for them.
    target.mMyAccountAdditionalDataLayout = Utils.findRequiredViewAsType(source, R.id.my_account_profile_additional_data_layout, "field 'mMyAccountAdditionalDataLayout'", LinearLayout.class);
    target.mMyAccountLocalityTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_account_profile_text_locality, "field 'mMyAccountLocalityTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountProfileFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAccountUsernameEditText = null;
    target.mMyAccountEmailEditText = null;
    target.mMyAccountPasswordTitleTextView = null;
    target.mMyAccountPasswordEditText = null;
    target.mMyAccountBirthYearEditText = null;
    target.mMyAccountLocalityEditText = null;
    target.mMyAccountGenderEditText = null;
    target.mMyAccountNewsletterCheckBox = null;
    target.mMyAccountNewsletterTitleTextView = null;
    target.mMyAccountChangePasswordButton = null;
    target.mMyAccountSaveButton = null;
    target.mMyAccountCancelButton = null;
    target.mMyAccountEmailButton = null;
    target.mMyAccountGenderButton = null;
    target.mMyAccountAdditionalDataLayout = null;
    target.mMyAccountLocalityTitleTextView = null;

    // Each listener was built with this binding and the fragment, so detaching them from the views
    // drops those references from the view tree.
    genderView.setOnTouchListener(null);
    genderView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    genderButtonView.setOnClickListener(null);
    genderButtonView = null;
  }
}
