/*
 * Callback for the public IP lookup: it stores the received address on the help activity, rebuilds
 * the device info rows and makes the recycler's adapter redraw them.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.Utils.Network.PublicIpTask;

class HelpDeviceInfoListener implements PublicIpTask.ResultCallback {
    final TvHelpActivity activity;

    HelpDeviceInfoListener(TvHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIpReceived(String ip) {
        activity.networkInfo = ip;
        activity.deviceInfoRows = activity.buildDeviceInfoRows();
        activity.mDeviceInfoRecycler.getAdapter().notifyDataSetChanged();

    }
}
