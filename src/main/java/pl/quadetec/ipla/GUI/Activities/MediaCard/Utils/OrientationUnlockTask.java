/*
 * Runnable posted by the helper that hands orientation control back to the system by setting the
 * activity's requested orientation to UNSPECIFIED. It skips a null activity and only prints any
 * exception.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Utils;

import android.content.pm.ActivityInfo;

/**
 * Runnable, który odblokowuje zmianę orientacji ekranu
 */
class OrientationUnlockTask implements Runnable {

    final OrientationChangeHelper helper;

    OrientationUnlockTask(OrientationChangeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            if (helper.activity != null) {
                helper.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
