/*
 * Opens the packet purchase flow when a view is clicked. On television devices it launches the
 * packet card, otherwise the configured packet dialog, both using the clicked view's context.
 */
package pl.quadetec.ipla.Common;

import android.view.View;

import pl.quadetec.ipla.Payments.PacketNavigation;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class PaymentClickListener implements View.OnClickListener {
    final FlexiPlayerPresenter owner;

    PaymentClickListener(FlexiPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ScreenUtils.isTelevision()) {
            PacketNavigation.MediaCardLauncher.openPacketCard(v.getContext());
        } else {
            PacketNavigation.PacketDialogs.openConfiguredPacket(v.getContext());
        }
    }
}
