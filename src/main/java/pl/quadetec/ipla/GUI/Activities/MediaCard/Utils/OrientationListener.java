/*
 * Receives simplified orientation readings from ScreenOrientationListener and feeds them into its
 * OrientationChangeHelper. It records each reading, and when the reading equals the requested
 * target it schedules the unlock, clears the target and stops listening. Readings are dropped
 * while system auto-rotation or the helper is disabled.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Utils;

import android.content.Context;
import android.content.res.Configuration;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.navigation.ScreenOrientationListener;

class OrientationListener extends ScreenOrientationListener {

    final OrientationChangeHelper helper;

    OrientationListener(OrientationChangeHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void applyOrientation(int orientation) {
        try {
            if (!OrientationChangeHelper.isAutoRotationEnabled(helper.activity) || !helper.enabled) {
                return;
            }

            helper.currentOrientation = orientation;

            DebugLog.verbose("OrientationChangeHelper", "onSimpleOrientationChanged");

            // Undefined readings are excluded, so a cleared target cannot be matched by an
            // undefined reading.
            if ((helper.targetOrientation != orientation) || orientation == Configuration.ORIENTATION_UNDEFINED) {
                return;
            }

            DebugLog.verbose("OrientationChangeHelper", "unlock orientation");

            helper.unlockOrientationDelayed();

            helper.targetOrientation = Configuration.ORIENTATION_UNDEFINED;

            helper.orientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
