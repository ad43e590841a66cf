/*
 * Receives device search callbacks and keeps the manager's availableDevices in step. It creates
 * the list if it is null, then refreshes all button states after each change.
 */
package pl.prinodex.iplacast;

import android.util.Log;

import java.util.ArrayList;

class IplaCastManagerSearchListener implements CastDeviceSearchListener {
    final IplaCastManager manager;

    IplaCastManagerSearchListener(IplaCastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceLost(CastDevice device) {
        Log.d("IplaCastManager", "onLost " + device.getName());

        if (this.manager.availableDevices == null) {
            this.manager.availableDevices = new ArrayList();
        }

        // contains and remove go through CastDevice.equals, so a lost device is removed even when
        // it arrives as a different wrapper of an equal service or route.
        if (this.manager.availableDevices.contains(device)) {
            this.manager.availableDevices.remove(device);
        }

        this.manager.refreshButtonState();
    }

    @Override
    public void onDeviceFound(CastDevice device) {

        Log.d("IplaCastManager", "onFound " + device.getName());

        if (this.manager.availableDevices == null) {
            this.manager.availableDevices = new ArrayList();
        }

        // This check keeps each device in the list at most once, judged by CastDevice.equals.
        if (!this.manager.availableDevices.contains(device)) {
            this.manager.availableDevices.add(device);
        }

        this.manager.refreshButtonState();
    }
}
