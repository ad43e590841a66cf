/*
 * Click listener for the RegisterFragment register view. The debouncing base class drops rapid
 * repeat clicks, and doClick forwards each accepted click to onRegisterClick.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterRegisterClickListener extends DebouncingOnClickListener {
  final RegisterFragment_ViewBinding outerBinding;

  final RegisterFragment fragment;

  RegisterRegisterClickListener(RegisterFragment_ViewBinding outerBinding, RegisterFragment fragment) {
    this.outerBinding=outerBinding;
    this.fragment=fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onRegisterClick();
  }
}
