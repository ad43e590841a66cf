/*
 * Reports whether any connected input device has a microphone, returning false below API 23
 * without looking, as InputDevice.hasMicrophone exists only from that level.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.os.Build;
import android.view.InputDevice;

import pl.quadetec.ipla.Common.DebugLog;

public class InputDeviceChecker {
    private static final String TAG = "InputDeviceUtils";

    public static boolean hasMicrophone() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;

        boolean hasMicrophone = false;
        int[] ids = InputDevice.getDeviceIds();
        for (int id : ids) {
            InputDevice device = InputDevice.getDevice(id);
            if (device.hasMicrophone()) {
                hasMicrophone = true;
                DebugLog.verbose(TAG, "Microphone available \n" + device.toString());
                // Stops at the first device with a microphone and logs it once.
                break;
            }
        }
        return hasMicrophone;
    }
}
