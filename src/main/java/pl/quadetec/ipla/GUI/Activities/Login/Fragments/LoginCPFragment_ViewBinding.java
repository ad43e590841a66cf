/*
 * The constructor runs once per fragment view, filling two text fields and attaching three
 * listeners; the views behind those listeners are kept in fields so unbind can detach them, since
 * the fragment holds no reference to its buttons.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

/**
 * Binds LoginCPFragment's fields and routes its password, login and cancel
 * events to the fragment's handlers. unbind() undoes every assignment made here.
 */
public class LoginCPFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bindings are active.
   */
  private LoginCPFragment target;

  private View passwordView;

  private View loginButton;

  private View cancelButton;

  @UiThread
  public LoginCPFragment_ViewBinding(final LoginCPFragment target, View source) {
    this.target = target;

    View view;
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_cp_edit_text_username, "field 'mLogin'", EditText.class);
    // One lookup serves both the field and the editor-action listener; the quoted text describes
    // both uses if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_cp_edit_text_password, "field 'mPassword' and method 'onPasswordEditorAction'");
    target.mPassword = Utils.castView(view, R.id.login_cp_edit_text_password, "field 'mPassword'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new LoginCPPasswordEditorListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_cp_button_login, "method 'onLoginClick'");
    loginButton = view;
    view.setOnClickListener(new LoginCPLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_cp_button_cancel, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new LoginCPCancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails the check above.
    this.target = null;

    target.mLogin = null;
    target.mPassword = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    // Detaching before dropping each reference stops the buttons from calling into the unbound
    // fragment.
    loginButton.setOnClickListener(null);
    loginButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
