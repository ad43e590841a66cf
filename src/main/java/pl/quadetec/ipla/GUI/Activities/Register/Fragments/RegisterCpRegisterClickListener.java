/*
 * Click listener for the RegisterCpFragment register view. Rapid repeat clicks are filtered by the
 * debouncing base class, and each accepted click reaches onRegisterClick through doClick.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterCpRegisterClickListener extends DebouncingOnClickListener {
  final RegisterCpFragment_ViewBinding outerBinding;

  final RegisterCpFragment fragment;

  RegisterCpRegisterClickListener(RegisterCpFragment_ViewBinding outerBinding, RegisterCpFragment fragment) {
    this.outerBinding=outerBinding;
    this.fragment=fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onRegisterClick();
  }
}
