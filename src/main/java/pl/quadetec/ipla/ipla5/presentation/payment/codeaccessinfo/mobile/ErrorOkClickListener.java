package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the error panel's OK button to onErrorOkClick. DebouncingOnClickListener filters out rapid repeat clicks.
 */
class ErrorOkClickListener extends DebouncingOnClickListener {
  final CodeAccessInfoActivity_ViewBinding binding;
  final CodeAccessInfoActivity target;

  ErrorOkClickListener(final CodeAccessInfoActivity_ViewBinding binding, final CodeAccessInfoActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.onErrorOkClick();
  }
}
