/*
 * Routes a debounced click on the info screen's cancel button to PlusConnectInfoActivity.cancel,
 * which closes that screen.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.info;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final PlusConnectInfoActivity_ViewBinding binding;

  final PlusConnectInfoActivity activity;

  CancelClickListener(PlusConnectInfoActivity_ViewBinding binding,
      PlusConnectInfoActivity target) {
    super();
    this.binding = binding;
    this.activity = target;
  }

  /**
   * DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid repeats.
   */
  @Override
  public void doClick(View view) {
    activity.cancel();
  }
}
