/*
 * Hands editor actions from the main login password field to
 * LoginMainFragment.onPasswordEditorAction. Returning true tells the TextView the action was
 * handled; false lets its default handling run.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginMainPasswordEditorListener implements TextView.OnEditorActionListener {
  final LoginMainFragment_ViewBinding binding;

  final LoginMainFragment fragment;

  LoginMainPasswordEditorListener(LoginMainFragment_ViewBinding binding,
      LoginMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return this.fragment.onPasswordEditorAction(actionId, event);
  }
}
