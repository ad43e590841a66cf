/*
 * Shows a short toast with the given message. TvPlayerActivity.showToast posts it with
 * runOnUiThread, so showToast can be called from any thread.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.widget.Toast;

/**
 * toast runnable
 */
class ToastRunnable implements Runnable {
    final TvPlayerActivity activity;
    final String message;

    ToastRunnable(TvPlayerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
