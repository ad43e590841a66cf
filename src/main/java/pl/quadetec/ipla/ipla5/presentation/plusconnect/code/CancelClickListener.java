/*
 * Click handler that the view binding attaches to the cancel button. ButterKnife's debouncing base
 * class drops rapid repeat taps before they reach doClick.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final PlusConnectCodeActivity_ViewBinding binding;

  final PlusConnectCodeActivity activity;

  CancelClickListener(PlusConnectCodeActivity_ViewBinding binding, PlusConnectCodeActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // Cancelling calls finishWithResult with false and makes no view model call.
    activity.cancel();
  }
}
