package pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the OK button to onOkClick. DebouncingOnClickListener filters out rapid repeat clicks.
 */
class OkClickListener extends DebouncingOnClickListener {
  final CodeActivationSuccessActivity_ViewBinding binding;
  final CodeActivationSuccessActivity target;

  OkClickListener(final CodeActivationSuccessActivity_ViewBinding binding, final CodeActivationSuccessActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.onOkClick();
  }
}
