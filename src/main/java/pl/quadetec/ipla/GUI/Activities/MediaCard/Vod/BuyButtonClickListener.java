/*
 * Handles a buy-button tap by reaching through the owning updater to the activity's presenter and
 * hiding the player controls.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

/**
 * Listener obsługujący kliknięcie w przycisk zakupu
 */
class BuyButtonClickListener implements View.OnClickListener {
    final BuyButtonUpdater parent;

    BuyButtonClickListener(BuyButtonUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.presenter.hideControls();
    }
}
