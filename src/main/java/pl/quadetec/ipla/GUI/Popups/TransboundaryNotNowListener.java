/*
 * Listener attached by the view binding to the "not now" button. DebouncingOnClickListener
 * suppresses rapid repeat clicks, and doClick forwards to TransboundaryPopup.notNowButtonClick.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TransboundaryNotNowListener extends DebouncingOnClickListener {
  final TransboundaryPopup_ViewBinding binding;

  final TransboundaryPopup popup;

  TransboundaryNotNowListener(TransboundaryPopup_ViewBinding binding,
      TransboundaryPopup popup) {
    super();
    this.binding = binding;
    this.popup = popup;
  }

  @Override
  public void doClick(View v) {
    popup.notNowButtonClick();
  }
}
