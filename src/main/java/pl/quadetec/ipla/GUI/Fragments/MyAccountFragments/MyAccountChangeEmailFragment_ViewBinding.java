/*
 * Wires the change-email fragment to its layout. It looks up the two text fields and two buttons,
 * assigns them into the fragment, and attaches debounced click listeners that call its click
 * methods. unbind reverses this and may be called only once.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import pl.quadetec.ipla.R;

public class MyAccountChangeEmailFragment_ViewBinding implements Unbinder {
  private MyAccountChangeEmailFragment target;

  private View saveView;

  private View cancelView;

  @android.support.annotation.UiThread
  public MyAccountChangeEmailFragment_ViewBinding(final MyAccountChangeEmailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so the layout and the fields must stay in step.
    target.mEmailEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_account_email_text_current, "field 'mEmailEditText'", EditText.class);
    target.mVerifyPasswordEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_account_email_verify_password_edit_text_current, "field 'mVerifyPasswordEditText'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_account_email_button_change, "field 'mEmailSaveButton' and method 'changeEmailClick'");
    target.mEmailSaveButton = butterknife.internal.Utils.castView(view, R.id.my_account_email_button_change, "field 'mEmailSaveButton'", Button.class);
    // The button view is kept so unbind can detach its listener after the fragment's field has
    // been nulled.
    saveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeEmailClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.my_account_email_button_cancel, "field 'mCancelButton' and method 'cancelClik'");
    target.mCancelButton = butterknife.internal.Utils.castView(view, R.id.my_account_email_button_cancel, "field 'mCancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelClik();
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    MyAccountChangeEmailFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mVerifyPasswordEditText = null;
    target.mEmailSaveButton = null;
    target.mCancelButton = null;

    // The listeners are removed so the views no longer hold anonymous listeners that reference the
    // fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
