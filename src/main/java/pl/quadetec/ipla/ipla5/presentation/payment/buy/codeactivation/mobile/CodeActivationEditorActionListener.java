/*
 * Passes editor actions from the code field to CodeActivationActivity.onCodeEditorAction and
 * returns its answer unchanged, so the activity decides which actions are consumed and which fall
 * back to default handling.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile;

import android.view.KeyEvent;
import android.widget.TextView;

class CodeActivationEditorActionListener implements TextView.OnEditorActionListener {
  final CodeActivationActivity_ViewBinding binding;

  final CodeActivationActivity activity;

  CodeActivationEditorActionListener(CodeActivationActivity_ViewBinding binding,
      CodeActivationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The view argument is dropped because only one field uses this listener.
    return activity.onCodeEditorAction(actionId, event);
  }
}
