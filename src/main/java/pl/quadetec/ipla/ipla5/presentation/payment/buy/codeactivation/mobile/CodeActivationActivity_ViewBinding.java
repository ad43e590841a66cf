/*
 * Binds CodeActivationActivity's views and listeners through ButterKnife. The constructor looks up
 * the code field, loading overlay and activate button by id, stores them in the activity's fields
 * and attaches listeners that forward to the activity. unbind reverses each step, and it may run
 * only once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class CodeActivationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CodeActivationActivity target;

  private View view2131362308;

  private View view2131362307;

  @UiThread
  public CodeActivationActivity_ViewBinding(CodeActivationActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivationActivity_ViewBinding(final CodeActivationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a layout
    // change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.code_activation_editText, "field 'codeEditText' and method 'onCodeEditorAction'");
    target.codeEditText = Utils.castView(view, R.id.code_activation_editText, "field 'codeEditText'", EditText.class);
    // Kept so unbind can detach the editor listener from the same view.
    view2131362308 = view;
    ((TextView) view).setOnEditorActionListener(new CodeActivationEditorActionListener(this, target));
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.code_activation_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.code_activation_button, "method 'onActivateClick'");
    // Kept so unbind can detach the click listener.
    view2131362307 = view;
    view.setOnClickListener(new CodeActivationClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeActivationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEditText = null;
    target.loadingLayout = null;

    ((TextView) view2131362308).setOnEditorActionListener(null);
    view2131362308 = null;
    // Removing the listener stops it from holding a reference to the activity after unbind.
    view2131362307.setOnClickListener(null);
    view2131362307 = null;
  }
}
