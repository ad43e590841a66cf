/*
 * Hides the registration activity's loading overlay by setting that layout's visibility to GONE
 * when run.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final RegisterActivity activity;

    HideProgressRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
