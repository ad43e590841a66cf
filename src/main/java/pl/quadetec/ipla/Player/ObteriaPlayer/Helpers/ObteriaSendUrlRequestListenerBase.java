package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import android.app.Activity;
import android.util.Log;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakException;
import com.obteria.media.ActiveCloakSendUrlRequestListener;
import com.obteria.media.ActiveCloakSendUrlRequestReason;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.GetLicenceCallback;

/**
 * Bazowa klasa listenerów wywoływanych przez GM po żądaniu wysłania zapytania o
 * licencję.
 * <p>
 * Do wykonywania rzeczywistego zapytania, klasa dziedzicząca musi zaimplementować
 * fetchLicenceResponse
 *
 */
public abstract class ObteriaSendUrlRequestListenerBase implements ActiveCloakSendUrlRequestListener {

	/**
	 * Both are set to null by clearReferences at the end of every sendUrlRequest call.
	 */
	protected ActiveCloakAgent agent;
	protected Activity activity;

	protected static String logTag = "ObteriaSendUrlRequestListenerBase";
	protected static final boolean debug = AppConfig.DEBUG;
	protected GetLicenceCallback licenceCallback;
	protected I_ObteriaContentDescription contentDescription;

	/**
	 * 
	 * @param agent
	 *            obiekt agenta Obteria, z kórego zostanie wywołane
	 *            ActiveCloakAgent.processUrlResponse
	 * @param activity
	 *            activity, z którego tworzony jest listener
	 * @param licenceCallback
	 *            callback o który zostanie zapytane o licencję
	 * @param description
	 *            opis kontentu
	 */
	public ObteriaSendUrlRequestListenerBase(ActiveCloakAgent agent, Activity activity, GetLicenceCallback licenceCallback, I_ObteriaContentDescription description) {

		this.agent = agent;
		this.activity = activity;
		contentDescription = description;
		this.licenceCallback = licenceCallback;
	}

	/**
	 * Czyszczenie referencji
	 */
	protected void clearReferences() {
		agent = null;
		activity = null;
	}

	/**
	 * Odbieranie URLa od agenta dla licencji i jego przetwarzanie
	 */
	@Override
	public final boolean sendUrlRequest(ActiveCloakSendUrlRequestReason reason, String contentId, String url, byte[] data) {

		boolean result = false;

		if (debug)
			Log.d(logTag, url);

		// When fetching is disabled nothing is sent and false is returned, but references are
		// still cleared.
		if (!isLicenceFetchDisabled()) {

			byte[] response = null;
			try {
				// If the fetch throws, response stays null and is still passed to the callback
				// and, when forced, to the agent.
				response = fetchLicenceResponse(reason, contentId, url, data);

				try {
					if (debug) {
						// new String(null) throws here, and the inner catch keeps that from
						// skipping the callback step.
						String stringResponse = new String(response);
						Log.d(logTag, "LICENSE RESPONSE: " + stringResponse);
					}
				} catch (Exception e) {
					// ignore
				}
			} catch (Throwable t) {
				if (debug)
					Log.e(logTag, "sendUrlRequest:: onSendUrlRequest error!", t);
			}

			try {
				if (debug)
					Log.d(logTag, "sendUrlRequest:: processUrlResponse start");

				boolean licenceAccepted = false;

				if (licenceCallback != null)
					licenceAccepted = licenceCallback.onLicenceReceived(response, contentDescription);

				// The agent gets the response if the description forces it or the callback
				// accepted it. With no callback, only the force flag decides. result becomes true
				// only after processUrlResponse returns without throwing.
				if (contentDescription.isForceProcessResponse() || licenceAccepted) {
					agent.processUrlResponse(response);
					result = true;

					if (debug)
						Log.d(logTag, "sendUrlRequest:: processUrlResponse finish");
				}
			} catch (ActiveCloakException e) {
				if (debug) {
					// Result 4117 is logged at debug level rather than as an error. Either way
					// false is returned.
					if (e.getResult() != 4117)
						Log.e(logTag, "sendUrlRequest:: activeCloakException error", e);
					else
						Log.d(logTag, "sendUrlRequest:: Result == 4117 - blad od GM w customData");
				}
			}
		}

		// Runs after a disabled fetch and after caught exceptions alike.
		clearReferences();

		return result;
	}

	/**
	 * Pobieranie licencji z serwera.
	 * 
	 * @param reason
	 * @param contentId
	 * @param url
	 * @param data
	 * @return odpowiedź serwera licencji
	 */
	protected abstract byte[] fetchLicenceResponse(ActiveCloakSendUrlRequestReason reason, String contentId, String url, byte[] data);

	/**
	 * When true, sendUrlRequest skips the fetch and the agent call and returns false.
	 */
	protected abstract boolean isLicenceFetchDisabled();

}
