/*
 * Reports device id acquisition as compatible. The result code is fixed at construction and handed
 * to whichever listener was last set when notifyListener is called.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_CanAcquireDeviceIdListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaAquiringDeviceIdInterface;

public class AquireDeviceIdCompatible implements I_ObteriaAquiringDeviceIdInterface {
	
	protected I_CanAcquireDeviceIdListener listener;
	protected int resultCode;
	
	public AquireDeviceIdCompatible(int compatibility) {
		
		// Compatibility 1 gives code 0; any other value, such as 2, gives 1.
		if (compatibility == 1)
			resultCode = 0;
		else
			resultCode = 1;		
	}

	@Override
	public void notifyListener() {

		if (listener != null)
			listener.onCanAcquireDeviceId(resultCode);
	}

	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public void setListener(I_CanAcquireDeviceIdListener listener) {
		this.listener = listener;		
	}

}
