/*
 * Forwards a click on the info screen's not-now button to
 * TransboundaryInfoActivity.notNowButtonClick. The ButterKnife debouncing base class filters rapid
 * repeat clicks before it calls doClick.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotNowClickListener extends DebouncingOnClickListener {
  final TransboundaryInfoActivity_ViewBinding binding;
  final TransboundaryInfoActivity target;

  NotNowClickListener(final TransboundaryInfoActivity_ViewBinding binding, final TransboundaryInfoActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    target.notNowButtonClick();
  }
}
