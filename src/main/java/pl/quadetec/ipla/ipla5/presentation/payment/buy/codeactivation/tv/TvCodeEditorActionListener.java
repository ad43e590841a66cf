/*
 * Passes editor actions from the TV code field to TvCodeActivationActivity.onCodeEditorAction and
 * returns its result unchanged, so the activity decides whether an action is consumed.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv;

import android.view.KeyEvent;
import android.widget.TextView;

class TvCodeEditorActionListener implements TextView.OnEditorActionListener {
  final TvCodeActivationActivity_ViewBinding binding;

  final TvCodeActivationActivity activity;

  TvCodeEditorActionListener(TvCodeActivationActivity_ViewBinding binding,
      TvCodeActivationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The view is dropped since this listener serves only the code field.
    return activity.onCodeEditorAction(actionId, event);
  }
}
