/*
 * Binds the change-password fragment to its layout. Three password fields and two buttons are
 * looked up and assigned into the fragment, and the buttons get debounced listeners that call
 * onSavePasswordClick and onCancelClick. unbind nulls those fields and detaches the listeners, and
 * may run only once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import pl.quadetec.ipla.R;

public class MyAccountChangePasswordFragment_ViewBinding implements Unbinder {
  private MyAccountChangePasswordFragment target;

  private View saveView;

  private View cancelView;

  @android.support.annotation.UiThread
  public MyAccountChangePasswordFragment_ViewBinding(
      final MyAccountChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent from source or the view is not an
    // EditText, so a layout missing a field fails at bind time.
    target.mCurrentPasswordEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_account_password_text_current, "field 'mCurrentPasswordEditText'", EditText.class);
    target.mNewPasswordEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_account_password_text_new, "field 'mNewPasswordEditText'", EditText.class);
    target.mRepeatPasswordEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_account_password_text_repeat, "field 'mRepeatPasswordEditText'", EditText.class);
    // The error text names both the field and the method, so a failure points to what the view is
    // used for.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_account_password_button_change, "field 'mPasswordSaveButton' and method 'onSavePasswordClick'");
    target.mPasswordSaveButton = butterknife.internal.Utils.castView(view, R.id.my_account_password_button_change, "field 'mPasswordSaveButton'", Button.class);
    // Kept only so unbind can remove the listener later.
    saveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSavePasswordClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_account_password_button_cancel, "field 'mPasswordCancelButton' and method 'onCancelClick'");
    target.mPasswordCancelButton = butterknife.internal.Utils.castView(view, R.id.my_account_password_button_cancel, "field 'mPasswordCancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    MyAccountChangePasswordFragment target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeated unbind throws instead
    // of calling into views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mRepeatPasswordEditText = null;
    target.mPasswordSaveButton = null;
    target.mPasswordCancelButton = null;

    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
