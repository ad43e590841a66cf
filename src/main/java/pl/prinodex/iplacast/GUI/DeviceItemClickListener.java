/*
 * Handles taps in the device chooser by connecting to the chosen device when it is ready, then
 * closing the dialog.
 */
package pl.prinodex.iplacast.GUI;

import android.view.View;
import android.widget.AdapterView;

import pl.prinodex.iplacast.CastDevice;
import pl.prinodex.iplacast.IplaCastManager;

/**
 * Click listener for the {@link android.widget.ListView} in the dialog.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final CastConnectDialog dialog;

    DeviceItemClickListener(CastConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {

        try {
            // A missing adapter or out-of-range position returns early and leaves the dialog open;
            // any other failure is printed and the dialog still closes.
            if (dialog.adapter == null || position >= dialog.adapter.getCount()) {
                return;
            }

            final CastDevice device = dialog.adapter.getItem(position);
            if (device != null  && device.isReady()) {
                // connect to device
                IplaCastManager.getInstance().connect(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
