package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

/**
 * Listener wykonujący się przy otrzymaniu id urządzenia lub błędzie
 *
 */
public interface I_CanAcquireDeviceIdListener {
	/**
	 * Implementations in this package pass 0, 1 or -3.
	 */
	void onCanAcquireDeviceId(int resultCode);
}
