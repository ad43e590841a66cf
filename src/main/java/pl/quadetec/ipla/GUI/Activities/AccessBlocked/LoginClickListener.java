/*
 * Forwards clicks on the login button to the fragment's OnLoginClick. The debouncing base class
 * drops rapid repeat clicks, so the login screen is not started twice.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final AccessBlockedFragment_ViewBinding binding;

  final AccessBlockedFragment fragment;

  LoginClickListener(AccessBlockedFragment_ViewBinding _binding, AccessBlockedFragment _fragment) {
    binding = _binding;
    fragment = _fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.OnLoginClick();
  }
}
