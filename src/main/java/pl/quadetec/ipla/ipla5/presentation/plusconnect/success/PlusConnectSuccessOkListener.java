/*
 * Click listener for the success screen's OK button. The debouncing base class drops repeated
 * clicks that arrive before it re-enables itself. Each accepted click calls okClick on the
 * activity.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.success;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlusConnectSuccessOkListener extends DebouncingOnClickListener {
  final PlusConnectSuccessActivity_ViewBinding binding;

  final PlusConnectSuccessActivity activity;

  PlusConnectSuccessOkListener(PlusConnectSuccessActivity_ViewBinding binding,
      PlusConnectSuccessActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.okClick();
  }
}
