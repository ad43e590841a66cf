/*
 * Routes a debounced click on the info screen's connect button to PlusConnectInfoActivity.connect,
 * which opens the phone screen.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.info;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectClickListener extends DebouncingOnClickListener {
  final PlusConnectInfoActivity_ViewBinding binding;

  final PlusConnectInfoActivity activity;

  ConnectClickListener(PlusConnectInfoActivity_ViewBinding binding,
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
    activity.connect();
  }
}
