/*
 * Forwards a debounced tap to LoginCPFragment.onCancelClick. DebouncingOnClickListener drops a
 * second tap that arrives before it re-enables on the next main-thread pass.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginCPCancelClickListener extends DebouncingOnClickListener {
  final LoginCPFragment_ViewBinding binding;

  final LoginCPFragment fragment;

  LoginCPCancelClickListener(LoginCPFragment_ViewBinding binding, LoginCPFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onCancelClick();
  }
}
