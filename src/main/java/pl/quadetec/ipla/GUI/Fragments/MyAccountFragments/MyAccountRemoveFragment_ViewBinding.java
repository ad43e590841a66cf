/*
 * Butter Knife binding for the removal screen. It fills the fragment's two button fields and its
 * password field from the inflated layout, and gives each button a listener built with this
 * binding and the fragment. unbind clears those fields and detaches both listeners.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountRemoveFragment_ViewBinding implements Unbinder {
  private MyAccountRemoveFragment target;

  private View cancelView;

  private View submitView;

  @UiThread
  public MyAccountRemoveFragment_ViewBinding(final MyAccountRemoveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_account_remove_button_cancel, "field 'mMyAccountPlusRemoveCancelButton' and method 'onCancelClick'");
    target.mMyAccountPlusRemoveCancelButton = Utils.castView(view, R.id.my_account_remove_button_cancel, "field 'mMyAccountPlusRemoveCancelButton'", Button.class);
    cancelView = view;
    // The lookup descriptions name onCancelClick and onRemoveAccountClick as the handlers these
    // two listeners stand for.
    view.setOnClickListener(new MyAccountRemoveCancelListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_remove_button_submit, "field 'mMyAccountPlusRemoveSubmitButton' and method 'onRemoveAccountClick'");
    target.mMyAccountPlusRemoveSubmitButton = Utils.castView(view, R.id.my_account_remove_button_submit, "field 'mMyAccountPlusRemoveSubmitButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new MyAccountRemoveAccountListener(this, target));
    // The password field gets no listener, so no view reference is kept for it.
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.my_account_remove_password_text, "field 'mPasswordEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountRemoveFragment target = this.target;
    // A second unbind on the same binding throws, which is why the fragment nulls its Unbinder
    // after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAccountPlusRemoveCancelButton = null;
    target.mMyAccountPlusRemoveSubmitButton = null;
    target.mPasswordEditText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
