/*
 * Relays a debounced tap on the next button to RemindPasswordFragment.onRemindPasswordClick. Taps
 * before DebouncingOnClickListener re-enables trigger only one call.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemindPasswordNextClickListener extends DebouncingOnClickListener {
  final RemindPasswordFragment_ViewBinding binding;

  final RemindPasswordFragment fragment;

  RemindPasswordNextClickListener(RemindPasswordFragment_ViewBinding binding,
      RemindPasswordFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onRemindPasswordClick();
  }
}
