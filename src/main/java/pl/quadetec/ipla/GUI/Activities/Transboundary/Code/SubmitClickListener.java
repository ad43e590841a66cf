/*
 * Forwards a click on the code screen's confirm button to TransboundaryCodeActivity.onSubmitClick.
 * The ButterKnife debouncing base class filters rapid repeat clicks before it calls doClick.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
  final TransboundaryCodeActivity_ViewBinding binding;
  final TransboundaryCodeActivity target;

  SubmitClickListener(final TransboundaryCodeActivity_ViewBinding binding, final TransboundaryCodeActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.onSubmitClick();
  }
}
