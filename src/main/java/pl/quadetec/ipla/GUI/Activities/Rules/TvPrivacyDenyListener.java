/*
 * ButterKnife debouncing click listener that forwards a click to
 * TvPrivacyRulesActivity.onDenyClick; rapid repeat clicks are suppressed by
 * DebouncingOnClickListener.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvPrivacyDenyListener extends DebouncingOnClickListener {
  final TvPrivacyRulesActivity_ViewBinding binding;
  final TvPrivacyRulesActivity activity;

  TvPrivacyDenyListener(TvPrivacyRulesActivity_ViewBinding binding,
      TvPrivacyRulesActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onDenyClick();
  }
}
