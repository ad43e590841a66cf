/*
 * Sends a click on the main account screen's profile view to the fragment's onProfileClick, with
 * quick repeated clicks filtered out by the debouncing base class.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileClickListener extends DebouncingOnClickListener {
  final MyAccountMainFragment_ViewBinding binding;

  final MyAccountMainFragment fragment;

  ProfileClickListener(MyAccountMainFragment_ViewBinding binding,
      MyAccountMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onProfileClick();
  }
}
