/*
 * Passes a click to the main account fragment's onRemovingClick once Butter Knife's debouncing
 * base class has let it through, so rapid repeat taps are dropped.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemovingClickListener extends DebouncingOnClickListener {
  final MyAccountMainFragment_ViewBinding binding;

  final MyAccountMainFragment fragment;

  RemovingClickListener(MyAccountMainFragment_ViewBinding binding, MyAccountMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onRemovingClick();
  }
}
