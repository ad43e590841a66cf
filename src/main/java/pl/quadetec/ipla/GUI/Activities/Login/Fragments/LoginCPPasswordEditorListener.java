/*
 * Hands password-field editor actions, with their action id and key event, to
 * LoginCPFragment.onPasswordEditorAction. Its boolean result goes back to TextView, where true
 * marks the action consumed and false lets default handling run.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginCPPasswordEditorListener implements TextView.OnEditorActionListener {
  final LoginCPFragment_ViewBinding binding;

  final LoginCPFragment fragment;

  LoginCPPasswordEditorListener(LoginCPFragment_ViewBinding binding, LoginCPFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return this.fragment.onPasswordEditorAction(actionId, event);
  }
}
