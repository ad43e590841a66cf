/*
 * Task that shows the captured message as a short toast, using the activity as context.
 * Toast.makeText needs a thread with a Looper, normally the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final VodOverviewBaseActivity activity;
    final String message;

    ShowToastTask(VodOverviewBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
