package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the activate button to onActivateClick. DebouncingOnClickListener filters out rapid repeat clicks.
 */
class ActivateClickListener extends DebouncingOnClickListener {
  final CodeAccessInfoActivity_ViewBinding binding;
  final CodeAccessInfoActivity target;

  ActivateClickListener(final CodeAccessInfoActivity_ViewBinding binding, final CodeAccessInfoActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.onActivateClick();
  }
}
