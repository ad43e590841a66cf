/*
 * Reports device id acquisition as not compatible, always with result code -3, whether or not a
 * listener is set.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_CanAcquireDeviceIdListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaAquiringDeviceIdInterface;

public class AquireDeviceIdNotCompatible implements I_ObteriaAquiringDeviceIdInterface {

	protected I_CanAcquireDeviceIdListener listener;
	
	@Override
	public void notifyListener() {
		if (listener != null) {			
			// Anything the listener throws is swallowed, so notifyListener never propagates it to
			// the caller.
			try {
				listener.onCanAcquireDeviceId(-3);
			} catch (Throwable t) {
			}
		}
	}

	@Override
	public int getResultCode() {
		return -3;
	}

	@Override
	public void setListener(I_CanAcquireDeviceIdListener listener) {
		this.listener = listener;
	}
	
}
