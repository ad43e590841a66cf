/*
 * Binds the verification fragment's two text fields and attaches click listeners to its confirm,
 * cancel and resend views. It keeps those views so unbind can detach the listeners and clear every
 * field it set.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class RegisterPlusVerificationFragment_ViewBinding implements Unbinder {
  private RegisterPlusVerificationFragment target;

  private View confirmByCode;

  private View cancel;

  private View generateNewCode;

  @UiThread
  public RegisterPlusVerificationFragment_ViewBinding(final RegisterPlusVerificationFragment target, View source) {
    this.target = target;

    View view;
    // Each required-view lookup throws if the id is missing from the layout; the description
    // string only feeds that error message.
    target.mPlusTokenEditText = Utils.findRequiredViewAsType(source, R.id.register_verification_code_edit_text, "field 'mPlusTokenEditText'", EditText.class);
    target.mRegisterInProgressText = Utils.findRequiredViewAsType(source, R.id.register_verification_sms_text, "field 'mRegisterInProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_verification_button_confirm, "method 'onConfirmClick'");
    confirmByCode = view;
    // The clicked views are kept in fields only so unbind can remove their listeners.
    view.setOnClickListener(new PlusVerificationConfirmListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_verification_button_cancel, "method 'onCancelClick'");
    cancel = view;
    view.setOnClickListener(new PlusVerificationCancelListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_plus_verification_generate_code_text, "method 'onResendSmsCodeClick'");
    generateNewCode = view;
    view.setOnClickListener(new PlusVerificationResendListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPlusVerificationFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlusTokenEditText = null;
    target.mRegisterInProgressText = null;

    // Listeners come off before the view references are released.
    confirmByCode.setOnClickListener(null);
    confirmByCode = null;
    cancel.setOnClickListener(null);
    cancel = null;
    generateNewCode.setOnClickListener(null);
    generateNewCode = null;
  }
}
