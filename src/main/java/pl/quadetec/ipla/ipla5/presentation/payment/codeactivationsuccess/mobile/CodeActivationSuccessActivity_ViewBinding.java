/*
 * Wires the two buttons of the code activation success screen to click listeners built from this
 * binding and the activity. The buttons are kept in fields so unbind can detach their listeners.
 * The activity has no bound view fields, so unbind touches only this object's state.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile;

import android.view.View;

import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;


public final class CodeActivationSuccessActivity_ViewBinding implements Unbinder {
  public CodeActivationSuccessActivity target;

  public View okButton;

  public View checkOfferButton;

  @UiThread
  public CodeActivationSuccessActivity_ViewBinding(CodeActivationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivationSuccessActivity_ViewBinding(final CodeActivationSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.code_activation_success_ok_button, "method 'onOkClick'");
    okButton = view;
    view.setOnClickListener(new OkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.code_activation_success_check_offer, "method 'onCheckClick'");
    checkOfferButton = view;
    view.setOnClickListener(new CheckOfferClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Only this binding's own target is cleared; nothing on the activity is reset because no
    // fields were assigned to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching first means a click after unbind no longer reaches the activity through these
    // listeners.
    okButton.setOnClickListener(null);
    okButton = null;
    checkOfferButton.setOnClickListener(null);
    checkOfferButton = null;
  }
}
