/*
 * ButterKnife debouncing click listener that forwards a click to TvRulesActivity.onScrollUpClick;
 * rapid repeat clicks are suppressed by DebouncingOnClickListener.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvRulesScrollUpClickListener extends DebouncingOnClickListener {
  final TvRulesActivity_ViewBinding binding;
  final TvRulesActivity activity;

  TvRulesScrollUpClickListener(TvRulesActivity_ViewBinding binding, TvRulesActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onScrollUpClick();
  }
}
