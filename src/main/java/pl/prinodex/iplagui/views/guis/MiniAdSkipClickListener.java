/*
 * Handles the mini advert skip tap by calling the full-screen listener held in the GUI state,
 * passing a null view.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

class MiniAdSkipClickListener implements View.OnClickListener {
    final AdvertGuiMini mini;

    MiniAdSkipClickListener(AdvertGuiMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View v) {
        mini.state.fullScreenListener.onClick(null);
    }
}
