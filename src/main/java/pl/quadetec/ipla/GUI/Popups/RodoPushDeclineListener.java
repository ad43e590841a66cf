/*
 * Forwards a click on the push dialog's decline button to RodoPushPopup.onConsentChanged with
 * false.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class RodoPushDeclineListener implements View.OnClickListener {
    final RodoPushPopup popup;
    final FragmentActivity activity;

    RodoPushDeclineListener(RodoPushPopup popup, FragmentActivity activity) {
        super();
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.onConsentChanged(activity, false);
    }
}
