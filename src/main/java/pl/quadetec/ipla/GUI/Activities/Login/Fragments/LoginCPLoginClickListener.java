/*
 * Sends a debounced tap on to LoginCPFragment.onLoginClick, so taps landing in the same
 * main-thread pass reach onLoginClick only once.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginCPLoginClickListener extends DebouncingOnClickListener {
  final LoginCPFragment_ViewBinding binding;

  final LoginCPFragment fragment;

  LoginCPLoginClickListener(LoginCPFragment_ViewBinding binding, LoginCPFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onLoginClick();
  }
}
