/*
 * Forwards a click on a view of the main account screen to the fragment's onConnectingClick, after
 * Butter Knife's debouncing base class has filtered out rapid repeat clicks.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConnectingClickListener extends DebouncingOnClickListener {
  final MyAccountMainFragment_ViewBinding binding;

  final MyAccountMainFragment fragment;

  ConnectingClickListener(MyAccountMainFragment_ViewBinding binding,
      MyAccountMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onConnectingClick();
  }
}
