/*
 * Routes a debounced click on the disconnect button to the fragment's onDisconnectClick; Butter
 * Knife's base class ignores clicks that follow too quickly after an accepted one.
 */
package pl.prinodex.iplacast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DisconnectClickListener extends DebouncingOnClickListener {
  final CastPlayerPlaceholderFragment_ViewBinding binding;

  final CastPlayerPlaceholderFragment fragment;

  DisconnectClickListener(CastPlayerPlaceholderFragment_ViewBinding binding,
      CastPlayerPlaceholderFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onDisconnectClick();
  }
}
