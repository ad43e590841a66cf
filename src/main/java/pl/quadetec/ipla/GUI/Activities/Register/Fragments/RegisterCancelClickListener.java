/*
 * Click listener for the RegisterFragment cancel view. The debouncing base class filters rapid
 * repeat clicks and passes each accepted click to doClick, which calls onCancelClick.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterCancelClickListener extends DebouncingOnClickListener {
  final RegisterFragment_ViewBinding outerBinding;

  final RegisterFragment fragment;

  RegisterCancelClickListener(RegisterFragment_ViewBinding outerBinding, RegisterFragment fragment) {
    this.outerBinding=outerBinding;
    this.fragment=fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onCancelClick();
  }
}
