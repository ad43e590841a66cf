/*
 * Receives connectivity broadcasts and turns them into ConnectionUtils.notifyConnectionChanged
 * calls. It reads the current state from ConnectionUtils.isConnected, not from the intent's
 * network info. connectivityState is set to 0 when a broadcast reports no connectivity and is
 * never reset in this class.
 */
package pl.quadetec.ipla.Utils.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateChangeHandler extends BroadcastReceiver {
    private static final boolean DEBUG = false;
    public static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private int connectivityState = -1;
    boolean initialized = true;

    /**
     * Notifies when the state is 0 and the device now reads connected, and on every broadcast that
     * reads disconnected. While connectivityState is still -1, a connected reading notifies
     * nobody.
     */
    private void refreshConnectivity() {
        if (connectivityState == 0 && ConnectionUtils.isConnected()) {
            ConnectionUtils.notifyConnectionChanged(ConnectionUtils.isConnected());
        } else if (!ConnectionUtils.isConnected()) {
            ConnectionUtils.notifyConnectionChanged(ConnectionUtils.isConnected());
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                connectivityState = 0;
            } else {
                final NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (netInfo != null && netInfo.isConnected()) {
                    if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        if (netInfo.getType() != ConnectivityManager.TYPE_ETHERNET)
                            switch (netInfo.getType()) {
                                default:
                                    break;
                            }
                    }
                }
            }
            // Exceptions from listeners reached through refreshConnectivity are swallowed along
            // with any other error.
            refreshConnectivity();
        } catch (final Throwable e) {
        }
    }
}
