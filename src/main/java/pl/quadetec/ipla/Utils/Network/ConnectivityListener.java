/*
 * Callback contract for connectivity changes; ConnectionUtils calls only onConnectionChanged.
 */
package pl.quadetec.ipla.Utils.Network;

public interface ConnectivityListener {
    public void onConnectionChanged(boolean isConnected);

    public void onConnectionRefreshed();
}
