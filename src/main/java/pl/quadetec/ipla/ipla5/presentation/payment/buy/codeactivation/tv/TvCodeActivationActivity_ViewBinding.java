/*
 * Binds TvCodeActivationActivity's views and listeners with ButterKnife. The constructor finds the
 * loading view, form container, code field and activate button by id. It stores the first three in
 * the activity and wires the code field and button to listeners that call back into the activity.
 * unbind clears the fields and detaches both listeners, and it may run only once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvCodeActivationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TvCodeActivationActivity target;

  private View view2131364147;

  private View view2131364146;

  @UiThread
  public TvCodeActivationActivity_ViewBinding(TvCodeActivationActivity target) {
    // Searches from the window's decor view, covering the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvCodeActivationActivity_ViewBinding(final TvCodeActivationActivity target, View source) {
    this.target = target;

    View view;
    // Both layouts are declared as plain View, so no cast is needed, unlike the EditText below.
    view = Utils.findRequiredView(source, R.id.tv_code_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = Utils.findRequiredView(source, R.id.tv_code_layout_container, "field 'layoutContainer'");
    target.layoutContainer = view;
    // A missing id makes findRequiredView fail with this description at bind time.
    view = Utils.findRequiredView(source, R.id.tv_code_activation_editText, "field 'codeEditText' and method 'onCodeEditorAction'");
    target.codeEditText = Utils.castView(view, R.id.tv_code_activation_editText, "field 'codeEditText'", EditText.class);
    // Kept so unbind can remove the editor listener from this view.
    view2131364147 = view;
    ((TextView) view).setOnEditorActionListener(new TvCodeEditorActionListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_code_activation_button, "method 'onActivateClick'");
    // Kept so unbind can remove the click listener.
    view2131364146 = view;
    view.setOnClickListener(new TvCodeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvCodeActivationActivity target = this.target;
    // Calling unbind twice throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.layoutContainer = null;
    target.codeEditText = null;

    ((TextView) view2131364147).setOnEditorActionListener(null);
    view2131364147 = null;
    // Detaching the listener drops its reference to the activity.
    view2131364146.setOnClickListener(null);
    view2131364146 = null;
  }
}
