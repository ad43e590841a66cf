/*
 * Routes a debounced click on the phone screen's cancel button to PlusConnectPhoneActivity.cancel,
 * which closes that screen.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final PlusConnectPhoneActivity_ViewBinding binding;

  final PlusConnectPhoneActivity activity;

  CancelClickListener(PlusConnectPhoneActivity_ViewBinding binding,
      PlusConnectPhoneActivity target) {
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
