/*
 * Relays a debounced tap on the CP layout to LoginMainFragment.loginCpLayoutClick. Taps that
 * arrive before DebouncingOnClickListener re-enables on the next main-thread pass are dropped.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginMainLoginCpLayoutClickListener extends DebouncingOnClickListener {
  final LoginMainFragment_ViewBinding binding;

  final LoginMainFragment fragment;

  LoginMainLoginCpLayoutClickListener(LoginMainFragment_ViewBinding binding, LoginMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.loginCpLayoutClick();
  }
}
