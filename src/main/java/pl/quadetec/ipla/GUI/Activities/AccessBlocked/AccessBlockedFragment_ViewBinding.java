/*
 * Connects the fragment's view fields to the inflated layout and attaches click listeners to the
 * login and register buttons. It keeps both button views so unbind can detach the listeners and
 * clear the references. The register button is looked up once and serves as both a field and a
 * click target.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class AccessBlockedFragment_ViewBinding implements Unbinder {
  private AccessBlockedFragment target;

  private View loginButtonView;

  private View registerButtonView;

  @UiThread
  public AccessBlockedFragment_ViewBinding(final AccessBlockedFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails at once with an error that names the field.
    target.mMainTextView = Utils.findRequiredViewAsType(source, R.id.access_blocked_main_text, "field 'mMainTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.access_blocked_description_text, "field 'mDescriptionTextView'", TextView.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.access_blocked_register_button, "field 'mRegisterButton' and method 'OnRegisterClick'");
    target.mRegisterButton = Utils.castView(view, R.id.access_blocked_register_button, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new RegisterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.access_blocked_login_button, "method 'OnLoginClick'");
    loginButtonView = view;
    view.setOnClickListener(new LoginClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessBlockedFragment target = this.target;
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); else this.target = null;

    target.mMainTextView = null;
    target.mDescriptionTextView = null;
    target.mRegisterButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
