/*
 * Hands editor actions from the Plus password field to LoginPlusFragment.onPasswordEditorAction.
 * Returning true tells the TextView the action was handled; false lets its default handling run.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginPlusPasswordEditorListener implements TextView.OnEditorActionListener {
  final LoginPlusFragment_ViewBinding binding;

  final LoginPlusFragment fragment;

  LoginPlusPasswordEditorListener(LoginPlusFragment_ViewBinding binding, LoginPlusFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return this.fragment.onPasswordEditorAction(actionId, event);
  }
}
