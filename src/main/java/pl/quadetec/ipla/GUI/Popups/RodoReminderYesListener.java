/*
 * Opens the agreements screen from the popup's stored activity, then dismisses. This order is
 * needed because dismiss sets that activity to null.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.view.View;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;

class RodoReminderYesListener implements View.OnClickListener {
    final RodoReminderPopup popup;

    RodoReminderYesListener(RodoReminderPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        DebugLog.verbose(RodoReminderPopup.LOG_TAG, "Rodo reminder dialog positive button click");
        MyAgreementsActivity.start(popup.activity);
        popup.dismiss();
    }
}
