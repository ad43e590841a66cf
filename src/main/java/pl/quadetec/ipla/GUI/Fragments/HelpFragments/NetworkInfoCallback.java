/*
 * Receives the public IP from PublicIpTask, stores it on the fragment, rebuilds the rows and
 * refreshes the list if it is bound.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import pl.quadetec.ipla.Utils.Network.PublicIpTask;

class NetworkInfoCallback implements PublicIpTask.ResultCallback {

    final HelpFragment fragment;

    NetworkInfoCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIpReceived(String ip) {
        fragment.networkInfo = ip;
        fragment.deviceInfoRows = fragment.buildDeviceInfo();
        // The recycler field is null before binding or after unbinding, and then only the data is
        // updated.
        if (fragment.mDeviceInfoRecycler != null) {
            fragment.mDeviceInfoRecycler.getAdapter().notifyDataSetChanged();
        }
    }
}
