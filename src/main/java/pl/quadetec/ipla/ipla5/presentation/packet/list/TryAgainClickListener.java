/*
 * Sends a debounced click on the try-again button to PacketListActivity.onTryAgainClick, which
 * reloads the list. DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package pl.quadetec.ipla.ipla5.presentation.packet.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TryAgainClickListener extends DebouncingOnClickListener {
  final PacketListActivity_ViewBinding binding;

  final PacketListActivity activity;

  TryAgainClickListener(PacketListActivity_ViewBinding binding, PacketListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onTryAgainClick();
  }
}
