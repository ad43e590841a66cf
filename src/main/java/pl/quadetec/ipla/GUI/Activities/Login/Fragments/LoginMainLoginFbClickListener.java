/*
 * Relays a debounced tap to LoginMainFragment.loginFbClick. DebouncingOnClickListener ignores taps
 * until its posted re-enable runs, so a fast double tap yields one call.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginMainLoginFbClickListener extends DebouncingOnClickListener {
  final LoginMainFragment_ViewBinding binding;

  final LoginMainFragment fragment;

  LoginMainLoginFbClickListener(LoginMainFragment_ViewBinding binding, LoginMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.loginFbClick();
  }
}
