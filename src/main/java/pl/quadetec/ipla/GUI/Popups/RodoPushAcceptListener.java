/*
 * Forwards a click on the push dialog's accept button to RodoPushPopup.onConsentChanged with true.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class RodoPushAcceptListener implements View.OnClickListener {
    final RodoPushPopup popup;
    final FragmentActivity activity;

    RodoPushAcceptListener(RodoPushPopup popup, FragmentActivity activity) {
        super();
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.onConsentChanged(activity, true);
    }
}
