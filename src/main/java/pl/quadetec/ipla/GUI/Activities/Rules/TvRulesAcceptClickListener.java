/*
 * ButterKnife debouncing click listener that forwards a click to TvRulesActivity.onAcceptClick;
 * rapid repeat clicks are suppressed by DebouncingOnClickListener.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvRulesAcceptClickListener extends DebouncingOnClickListener {
  final TvRulesActivity_ViewBinding binding;
  final TvRulesActivity activity;

  TvRulesAcceptClickListener(TvRulesActivity_ViewBinding binding, TvRulesActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onAcceptClick();
  }
}
