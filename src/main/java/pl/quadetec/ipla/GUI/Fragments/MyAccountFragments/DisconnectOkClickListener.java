/*
 * Routes a click to the disconnect fragment's onOkClick. The Butter Knife debouncing base class
 * lets only the first of a burst of quick clicks reach doClick.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DisconnectOkClickListener extends DebouncingOnClickListener {
  final MyAccountDisconnectPlusFragment_ViewBinding binding;

  final MyAccountDisconnectPlusFragment fragment;

  DisconnectOkClickListener(MyAccountDisconnectPlusFragment_ViewBinding binding,
      MyAccountDisconnectPlusFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onOkClick();
  }
}
