/*
 * Relays a debounced tap to LoginPlusFragment.onLoginClick. Several taps that land before
 * DebouncingOnClickListener re-enables produce a single call.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginPlusLoginClickListener extends DebouncingOnClickListener {
  final LoginPlusFragment_ViewBinding binding;

  final LoginPlusFragment fragment;

  LoginPlusLoginClickListener(LoginPlusFragment_ViewBinding binding, LoginPlusFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onLoginClick();
  }
}
