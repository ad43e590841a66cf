/*
 * Connects RegisterCpFragment's three text fields and its two buttons to the views inside a given
 * root, and unbind undoes this. The constructor looks up each id as a required view and sets click
 * listeners on the confirm and cancel buttons. unbind clears the fields and listeners. It can
 * succeed only once for each instance; after that the target is null and a second call throws.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class RegisterCpFragment_ViewBinding implements Unbinder {
  private RegisterCpFragment target;

  /**
   * The button views are kept so that unbind can detach the listeners it set.
   */
  private View confirmButtonView;

  private View cancelButtonView;

  @UiThread
  public RegisterCpFragment_ViewBinding(final RegisterCpFragment target, View source) {
    this.target = target;

    View view;
    target.mCpText1 = Utils.findRequiredViewAsType(source, R.id.register_cp_text_1, "field 'mCpText1'", TextView.class);
    target.mCpText2 = Utils.findRequiredViewAsType(source, R.id.register_cp_text_2, "field 'mCpText2'", TextView.class);
    target.mCpHint = Utils.findRequiredViewAsType(source, R.id.register_cp_hint, "field 'mCpHint'", TextView.class);
    // The description string names onRegisterClick as the handler for this button, and the next
    // lookup names onCancelClick.
    view = Utils.findRequiredView(source, R.id.register_cp_button_confirm, "method 'onRegisterClick'");
    confirmButtonView = view;
    view.setOnClickListener(new RegisterCpRegisterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_cp_button_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new RegisterCpCancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCpFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // fields that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCpText1 = null;
    target.mCpText2 = null;
    target.mCpHint = null;

    // The listeners are removed before the references are dropped, so the old buttons no longer
    // call into the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
