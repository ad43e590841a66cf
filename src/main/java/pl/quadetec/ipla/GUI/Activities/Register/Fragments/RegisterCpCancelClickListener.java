/*
 * Click listener for the RegisterCpFragment cancel view. The debouncing base class passes each
 * accepted click to doClick, which calls the fragment's onCancelClick.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterCpCancelClickListener extends DebouncingOnClickListener {
  final RegisterCpFragment_ViewBinding outerBinding;

  final RegisterCpFragment fragment;

  RegisterCpCancelClickListener(RegisterCpFragment_ViewBinding outerBinding, RegisterCpFragment fragment) {
    this.outerBinding=outerBinding;
    this.fragment=fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onCancelClick();
  }
}
