/*
 * Wires a login fragment to its layout. The constructor looks up each required view in source and
 * puts the two text fields into the fragment. It gives the password field an editor-action
 * listener and each of seven buttons a click listener, all built from this binding and the
 * fragment. Every view that gets a listener is also kept in a field of its own, which is how
 * unbind reaches it later. unbind may run once only: it drops the target first and throws on a
 * second call.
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
 * Binds LoginMainFragment's login and password fields and routes its buttons to the fragment's
 * handlers. unbind() undoes every assignment made here.
 */
public class LoginMainFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and unbind reads a null here as the sign that the bindings are
   * already cleared.
   */
  private LoginMainFragment target;

  /**
   * Kept only so unbind can detach the editor-action listener; the same view is also the
   * fragment's mPassword.
   */
  private View passwordView;

  /**
   * This and each button field below hold a view only so unbind can clear its click listener.
   */
  private View loginButton;

  private View forgottenPasswordButton;

  private View facebookButton;

  private View cpLayout;

  private View plusButton;

  private View registerButton;

  private View registerPlusButton;

  @UiThread
  public LoginMainFragment_ViewBinding(final LoginMainFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is absent or the view is not an
    // EditText.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_main_edit_text_username, "field 'mLogin'", EditText.class);
    // The description names both the field and the handler, since this one view serves both, and
    // it is the text shown if the lookup fails.
    view = Utils.findRequiredView(source, R.id.login_main_edit_text_password, "field 'mPassword' and method 'onPasswordEditorAction'");
    target.mPassword = Utils.castView(view, R.id.login_main_edit_text_password, "field 'mPassword'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new LoginMainPasswordEditorListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_button_login, "method 'loginClick'");
    loginButton = view;
    view.setOnClickListener(new LoginMainLoginClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_forgotten_password, "method 'forgottenPasswordClick'");
    forgottenPasswordButton = view;
    view.setOnClickListener(new LoginMainForgottenPasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_button_facebook, "method 'loginFbClick'");
    facebookButton = view;
    view.setOnClickListener(new LoginMainLoginFbClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_cp_layout, "method 'loginCpLayoutClick'");
    cpLayout = view;
    view.setOnClickListener(new LoginMainLoginCpLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_button_plus, "method 'loginPlusClick'");
    plusButton = view;
    view.setOnClickListener(new LoginMainLoginPlusClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_button_register, "method 'registerClick'");
    registerButton = view;
    view.setOnClickListener(new LoginMainRegisterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.login_main_button_register_plus, "method 'registerPlusClick'");
    registerPlusButton = view;
    view.setOnClickListener(new LoginMainRegisterPlusClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainFragment target = this.target;
    // A second unbind stops here with an exception instead of touching views that the first call
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mPassword = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgottenPasswordButton.setOnClickListener(null);
    forgottenPasswordButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    cpLayout.setOnClickListener(null);
    cpLayout = null;
    plusButton.setOnClickListener(null);
    plusButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
    registerPlusButton.setOnClickListener(null);
    registerPlusButton = null;
  }
}
