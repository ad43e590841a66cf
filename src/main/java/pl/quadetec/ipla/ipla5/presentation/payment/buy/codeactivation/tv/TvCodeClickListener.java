/*
 * Sends debounced clicks on the TV activate button to TvCodeActivationActivity.onActivateClick;
 * DebouncingOnClickListener drops rapid repeat clicks, which helps against activating twice.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvCodeClickListener extends DebouncingOnClickListener {
  final TvCodeActivationActivity_ViewBinding binding;

  final TvCodeActivationActivity activity;

  TvCodeClickListener(TvCodeActivationActivity_ViewBinding binding,
      TvCodeActivationActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is ignored; the activity reads the current code text itself.
    activity.onActivateClick();
  }
}
