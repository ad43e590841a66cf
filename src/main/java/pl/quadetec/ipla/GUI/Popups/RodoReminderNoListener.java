/*
 * Closes the privacy reminder dialog on the "no" button. Through dismiss this also clears the
 * popup's activity, so that popup's canShow returns false afterwards.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.view.View;

import pl.quadetec.ipla.Common.DebugLog;

class RodoReminderNoListener implements View.OnClickListener {
    final RodoReminderPopup popup;

    RodoReminderNoListener(RodoReminderPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        DebugLog.verbose(RodoReminderPopup.LOG_TAG, "Rodo reminder dialog dismissed");
        popup.dismiss();
    }
}
