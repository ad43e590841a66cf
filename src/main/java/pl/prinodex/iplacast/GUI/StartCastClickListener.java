/*
 * Routes a debounced click on the start button to the fragment's onStartCastClick, which asks the
 * cast manager to start casting the fragment's media and then notifies its listener.
 */
package pl.prinodex.iplacast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartCastClickListener extends DebouncingOnClickListener {
  final CastPlayerPlaceholderFragment_ViewBinding binding;

  final CastPlayerPlaceholderFragment fragment;

  StartCastClickListener(CastPlayerPlaceholderFragment_ViewBinding binding,
      CastPlayerPlaceholderFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onStartCastClick();
  }
}
