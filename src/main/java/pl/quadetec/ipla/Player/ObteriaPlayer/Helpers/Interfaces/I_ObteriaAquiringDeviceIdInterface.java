package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

/**
 * Interfejs który ma wywołać listener stworzony przy odpalaniu listenera
 * CanAcquireDeviceId
 *
 */
public interface I_ObteriaAquiringDeviceIdInterface {
	/**
	 * In both implementations here, notifyListener passes the same value getResultCode returns.
	 */
	void notifyListener();

	int getResultCode();
	
	void setListener(I_CanAcquireDeviceIdListener listener);
}
