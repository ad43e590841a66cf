/*
 * Fetches a licence for the base listener by starting a GetLicenceAsyncTask and blocking the
 * calling thread until the task's callback fires. The inner callback stores the response bytes and
 * content description in fields and sets an atomic flag that a polling loop checks every 100 ms.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import android.app.Activity;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakSendUrlRequestReason;

import java.util.concurrent.atomic.AtomicBoolean;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaSendUrlRequestListenerBase;
import pl.quadetec.ipla.Utils.Network.NetworkUtils;

public class ObteriaSendUrlRequestListener extends ObteriaSendUrlRequestListenerBase {

	private AtomicBoolean responseReceived = new AtomicBoolean(false);
	private byte[] licenceResponse;
	/**
	 * Replaces the base contentDescription with the one passed back by the task; the returned true
	 * is not read by GetLicenceAsyncTask.
	 */
	private GetLicenceCallback responseCallback = new GetLicenceCallback() {

		@Override
		public boolean onLicenceReceived(byte[] licenceRespnse, I_ObteriaContentDescription description) {
			licenceResponse = licenceRespnse;
			contentDescription = description;
			responseReceived.set(true);
			return true;
		}
	};

	public ObteriaSendUrlRequestListener(ActiveCloakAgent agent, Activity activity, GetLicenceCallback licenceCallback, I_ObteriaContentDescription description) {
		super(agent, activity, licenceCallback, description);
	}

	@Override
	protected byte[] fetchLicenceResponse(ActiveCloakSendUrlRequestReason reason, String contentId, String url, byte[] data) {

		// 0 oznacza brak połączenia z siecią
		if (NetworkUtils.getNetworkType() != 0) {
			// Cleared before starting the task so a flag left true by an earlier fetch cannot end
			// this wait early.
			responseReceived.set(false);

			new GetLicenceAsyncTask().execute(data, url, contentId, responseCallback, contentDescription);

			// Ends once the task invokes responseCallback after its request attempt; interrupts
			// are ignored and the loop keeps polling.
			while (!responseReceived.get()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		} else {
			// With network type 0, meaning no connection, no request is made and null is returned.
			licenceResponse = null;
		}

		return licenceResponse;
	}

	@Override
	protected boolean isLicenceFetchDisabled() {
		return false;
	}
}
