/*
 * When run, shows the given message as a short toast, using the activity as its context.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    final String message;

    ShowToastRunnable(LiveOverviewBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
