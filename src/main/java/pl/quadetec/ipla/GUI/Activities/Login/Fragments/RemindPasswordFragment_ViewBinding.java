/*
 * Connects RemindPasswordFragment to its layout. The constructor fills the four view fields from
 * required ids and gives the cancel, next and success-back buttons debounced listeners that call
 * onCancelClick, onRemindPasswordClick and onConfirmSuccessClick. The three buttons are kept in
 * private fields so unbind can remove their listeners.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class RemindPasswordFragment_ViewBinding implements Unbinder {
  private RemindPasswordFragment target;

  private View cancelButton;

  private View nextButton;

  private View successBackButton;

  @UiThread
  public RemindPasswordFragment_ViewBinding(final RemindPasswordFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the constructor throw with the quoted field
    // name, so the layout and the field types must agree.
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.remind_password_email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mRemindPasswordLayout = Utils.findRequiredViewAsType(source, R.id.remind_password_layout, "field 'mRemindPasswordLayout'", RelativeLayout.class);
    target.mRemindPasswordSuccessLayout = Utils.findRequiredViewAsType(source, R.id.remind_password_success_layout, "field 'mRemindPasswordSuccessLayout'", RelativeLayout.class);
    target.mRemindPasswordSuccessHelpText = Utils.findRequiredViewAsType(source, R.id.remind_password_help_text, "field 'mRemindPasswordSuccessHelpText'", TextView.class);
    View view;
    // Buttons are found with findRequiredView only, since they need no specific type to take a
    // click listener.
    view = Utils.findRequiredView(source, R.id.remind_password_button_cancel, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new RemindPasswordCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.remind_password_button_next, "method 'onRemindPasswordClick'");
    nextButton = view;
    view.setOnClickListener(new RemindPasswordNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.remind_password_success_button_back, "method 'onConfirmSuccessClick'");
    successBackButton = view;
    view.setOnClickListener(new ConfirmSuccessClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindPasswordFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mRemindPasswordLayout = null;
    target.mRemindPasswordSuccessLayout = null;
    target.mRemindPasswordSuccessHelpText = null;

    // Listeners are cleared so the old views stop holding them, and through them the fragment.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    successBackButton.setOnClickListener(null);
    successBackButton = null;
  }
}
