/*
 * Forwards debounced clicks on the activate button to CodeActivationActivity.onActivateClick;
 * DebouncingOnClickListener drops rapid repeat clicks, which helps against sending the code twice.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CodeActivationClickListener extends DebouncingOnClickListener {
  final CodeActivationActivity_ViewBinding binding;

  final CodeActivationActivity activity;

  CodeActivationClickListener(CodeActivationActivity_ViewBinding binding,
      CodeActivationActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is ignored; only the activity's current text matters.
    activity.onActivateClick();
  }
}
