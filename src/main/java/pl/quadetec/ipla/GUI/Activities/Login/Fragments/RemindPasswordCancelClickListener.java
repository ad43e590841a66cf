/*
 * Relays a debounced tap on the cancel button to RemindPasswordFragment.onCancelClick, which acts
 * as a back press. Extra taps before the listener re-enables are ignored.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemindPasswordCancelClickListener extends DebouncingOnClickListener {
  final RemindPasswordFragment_ViewBinding binding;

  final RemindPasswordFragment fragment;

  RemindPasswordCancelClickListener(RemindPasswordFragment_ViewBinding binding,
      RemindPasswordFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onCancelClick();
  }
}
