/*
 * Forwards a click on the code screen's cancel button to TransboundaryCodeActivity.onCancelClick.
 * The ButterKnife debouncing base class filters rapid repeat clicks before it calls doClick.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final TransboundaryCodeActivity_ViewBinding binding;
  final TransboundaryCodeActivity target;

  CancelClickListener(final TransboundaryCodeActivity_ViewBinding binding, final TransboundaryCodeActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.onCancelClick();
  }
}
