/*
 * ButterKnife debouncing click listener that forwards a click to
 * TvPrivacyRulesActivity.onScrollDownClick; rapid repeat clicks are suppressed by
 * DebouncingOnClickListener.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvPrivacyScrollDownListener extends DebouncingOnClickListener {
  final TvPrivacyRulesActivity_ViewBinding binding;
  final TvPrivacyRulesActivity activity;

  TvPrivacyScrollDownListener(TvPrivacyRulesActivity_ViewBinding binding,
      TvPrivacyRulesActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onScrollDownClick();
  }
}
