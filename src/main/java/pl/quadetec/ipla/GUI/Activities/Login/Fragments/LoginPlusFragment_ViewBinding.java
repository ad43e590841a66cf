/*
 * Wires LoginPlusFragment to its inflated layout. The constructor looks up each required view by
 * id, fills the fragment's mLogin and mPassword fields, and attaches one listener per action, each
 * forwarding to a fragment method. Views that got listeners are kept in private fields so unbind
 * can detach them. unbind clears the fragment fields and the listeners, and may run only once per
 * binding.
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

public class LoginPlusFragment_ViewBinding implements Unbinder {
  private LoginPlusFragment target;

  private View passwordView;

  private View loginButton;

  private View remindPasswordButton;

  private View cancelButton;

  @UiThread
  public LoginPlusFragment_ViewBinding(final LoginPlusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view is not an EditText. The quoted text is used only in that message.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_plus_edit_text_username, "field 'mLogin'", EditText.class);
    // The password view is both a field and a listener host. It is found once, cast for the field,
    // and kept in passwordView so unbind can remove its editor listener.
    view = Utils.findRequiredView(source, R.id.login_plus_edit_text_password, "field 'mPassword' and method 'onPasswordEditorAction'");
    target.mPassword = Utils.castView(view, R.id.login_plus_edit_text_password, "field 'mPassword'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new LoginPlusPasswordEditorListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_plus_button_login, "method 'onLoginClick'");
    loginButton = view;
    view.setOnClickListener(new LoginPlusLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_plus_forgotten_password, "method 'onRemindPasswordClick'");
    remindPasswordButton = view;
    view.setOnClickListener(new LoginPlusRemindPasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_plus_button_cancel, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new LoginPlusCancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPlusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mPassword = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    remindPasswordButton.setOnClickListener(null);
    remindPasswordButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
