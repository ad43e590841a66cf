/*
 * Dialog button listener that dismisses the dialog whose button was clicked, whatever button index
 * is passed in.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final LiveOverviewBaseActivity activity;

    DismissClickListener(LiveOverviewBaseActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
