/*
 * Supplies a licence listener whose fetch never contacts a server: fetchLicenceResponse always
 * returns null, fetching is never disabled, and no content description is given to the base class.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import android.app.Activity;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakSendUrlRequestReason;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaSendUrlRequestListenerBase;

public class ObteriaSendUrlRequestListenerTest extends ObteriaSendUrlRequestListenerBase {

	public ObteriaSendUrlRequestListenerTest(ActiveCloakAgent agent, Activity activity, GetLicenceCallback licenceCallback) {
		super(agent, activity, licenceCallback, null);
	}

	@Override
	protected byte[] fetchLicenceResponse(ActiveCloakSendUrlRequestReason reason, String ContentId, String url, byte[] data) {
		// All request arguments are ignored.
		byte[] resposnse = null;

		return resposnse;
	}

	@Override
	protected boolean isLicenceFetchDisabled() {
		return false;
	}

}
