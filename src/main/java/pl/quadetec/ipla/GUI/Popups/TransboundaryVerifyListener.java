package pl.quadetec.ipla.GUI.Popups;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener attached by the view binding to the verify button. DebouncingOnClickListener suppresses
 * rapid repeat clicks, and doClick forwards to TransboundaryPopup.verifyButtonClick.
 */
class TransboundaryVerifyListener extends DebouncingOnClickListener {
  final TransboundaryPopup_ViewBinding binding;

  final TransboundaryPopup popup;

  TransboundaryVerifyListener(TransboundaryPopup_ViewBinding binding, TransboundaryPopup popup) {
    super();
    this.binding = binding;
    this.popup = popup;
  }

  @Override
  public void doClick(View v) {
    popup.verifyButtonClick();
  }
}
