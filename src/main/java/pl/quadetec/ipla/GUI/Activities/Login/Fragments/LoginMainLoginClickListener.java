/*
 * Relays a debounced tap to LoginMainFragment.loginClick. Several taps that land before
 * DebouncingOnClickListener re-enables produce a single call.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginMainLoginClickListener extends DebouncingOnClickListener {
  final LoginMainFragment_ViewBinding binding;

  final LoginMainFragment fragment;

  LoginMainLoginClickListener(LoginMainFragment_ViewBinding binding, LoginMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.loginClick();
  }
}
