/*
 * Holds a device identifier string that can be read, replaced and reset.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

public interface I_ObteriaAquiredDeviceIdInterface {
	String getDeviceId();

	void setDeviceId(String deviceId);
	void reset();
	
}
