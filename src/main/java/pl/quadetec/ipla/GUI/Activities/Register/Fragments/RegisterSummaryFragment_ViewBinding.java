/*
 * Binds the summary fragment's logos, layouts, buttons and text views, and routes clicks on both
 * OK buttons to listeners. ButterKnife.bind in the fragment creates it. It keeps the two button
 * views so unbind can detach their listeners after clearing every field it set on the fragment.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class RegisterSummaryFragment_ViewBinding implements Unbinder {
  private RegisterSummaryFragment target;

  private View successOkButton;

  private View warningOkButton;

  @UiThread
  public RegisterSummaryFragment_ViewBinding(final RegisterSummaryFragment target, View source) {
    // The binding holds the fragment only until unbind.
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, naming the field from the
    // description string.
    target.mRegisterSuccessLogo = Utils.findRequiredViewAsType(source, R.id.register_summary_success_logo, "field 'mRegisterSuccessLogo'", ImageView.class);
    target.mRegisterWarningLogo = Utils.findRequiredViewAsType(source, R.id.register_summary_warning_logo, "field 'mRegisterWarningLogo'", ImageView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.register_summary_success_layout, "field 'mSuccessLayout'", LinearLayout.class);
    target.mWarningLayout = Utils.findRequiredViewAsType(source, R.id.register_summary_warning_layout, "field 'mWarningLayout'", LinearLayout.class);
    // Each OK button is found once as a plain view and then cast for the field, because the same
    // view also gets a click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.register_summary_success_ok_button, "field 'mSuccessOkButton' and method 'onOkClick'");
    target.mSuccessOkButton = Utils.castView(view, R.id.register_summary_success_ok_button, "field 'mSuccessOkButton'", Button.class);
    successOkButton = view;
    view.setOnClickListener(new RegisterSummarySuccessOkListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_summary_warning_ok_button, "field 'mWarningOkButton' and method 'onOkClick'");
    target.mWarningOkButton = Utils.castView(view, R.id.register_summary_warning_ok_button, "field 'mWarningOkButton'", Button.class);
    warningOkButton = view;
    view.setOnClickListener(new RegisterSummaryWarningOkListener(this, target));
    target.mSuccessWelcomeMessageTextView = Utils.findRequiredViewAsType(source, R.id.register_summary_success_welcome_user_text_view, "field 'mSuccessWelcomeMessageTextView'", TextView.class);
    target.mWarningWelcomeMessageTextView = Utils.findRequiredViewAsType(source, R.id.register_warning_welcome_user_text_view, "field 'mWarningWelcomeMessageTextView'", TextView.class);
    target.mWarningInfoTextView = Utils.findRequiredViewAsType(source, R.id.register_warning_info_text_view, "field 'mWarningInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSummaryFragment target = this.target;
    // A second unbind fails here, because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views after unbinding.
    target.mRegisterSuccessLogo = null;
    target.mRegisterWarningLogo = null;
    target.mSuccessLayout = null;
    target.mWarningLayout = null;
    target.mSuccessOkButton = null;
    target.mWarningOkButton = null;
    target.mSuccessWelcomeMessageTextView = null;
    target.mWarningWelcomeMessageTextView = null;
    target.mWarningInfoTextView = null;

    // Listeners are removed before the button references are dropped.
    successOkButton.setOnClickListener(null);
    successOkButton = null;
    warningOkButton.setOnClickListener(null);
    warningOkButton = null;
  }
}
