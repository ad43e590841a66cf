/*
 * Relays a debounced tap to LoginPlusFragment.onRemindPasswordClick. Taps that arrive before
 * DebouncingOnClickListener re-enables on the next main-thread pass are dropped.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginPlusRemindPasswordClickListener extends DebouncingOnClickListener {
  final LoginPlusFragment_ViewBinding binding;

  final LoginPlusFragment fragment;

  LoginPlusRemindPasswordClickListener(LoginPlusFragment_ViewBinding binding,
      LoginPlusFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onRemindPasswordClick();
  }
}
