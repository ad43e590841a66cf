/*
 * Forwards a click on the info screen's verify button to
 * TransboundaryInfoActivity.verifyButtonClick. The ButterKnife debouncing base class filters rapid
 * repeat clicks before it calls doClick.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VerifyClickListener extends DebouncingOnClickListener {
  final TransboundaryInfoActivity_ViewBinding binding;
  final TransboundaryInfoActivity target;

  VerifyClickListener(final TransboundaryInfoActivity_ViewBinding binding, final TransboundaryInfoActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.verifyButtonClick();
  }
}
