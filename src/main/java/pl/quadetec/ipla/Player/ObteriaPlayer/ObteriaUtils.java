package pl.quadetec.ipla.Player.ObteriaPlayer;

import android.os.Build;
import android.util.Log;

import pl.quadetec.ipla.Common.LogConfig;

public class ObteriaUtils {

    private static final String LOG_TAG = "DeviceInfo";
    private static final boolean DEBUG = LogConfig.DEBUG;
    public static final String PLAYREADY_DEVICE_ID_KEY = "playreadydeviceid";

    /**
     * Returns the value from ObteriaDeviceCompatibility unchanged unless it is 0. In that case
     * devices below API 15 get -1, which ObteriaAgent names RESULT_NOT_COMPATIBLE and the acquiring
     * factory treats as not compatible.
     */
    public static int getDeviceCompatibility() {

        if (DEBUG) {
            Log.i(LOG_TAG, "Manufacture = "
                    + getManufacturer() + " MODEL = "
                    + getModel() + " OS LEVEL = "
                    + Build.VERSION.SDK_INT);
        }

        int deviceCompatiblity = ObteriaDeviceCompatibility.checkCompatibility(
                getManufacturer(), getModel(), Build.VERSION.SDK_INT);

        if (deviceCompatiblity == 0) {

            /* API niższe niż 15 */
            if (Build.VERSION.SDK_INT < 15) {

                deviceCompatiblity = -1;
            } else {

                deviceCompatiblity = 0;
            }
        }

        return deviceCompatiblity;
    }

    public static String getModel() {

        return android.os.Build.MODEL;
    }

    public static String getManufacturer() {

        return android.os.Build.MANUFACTURER;
    }
}
