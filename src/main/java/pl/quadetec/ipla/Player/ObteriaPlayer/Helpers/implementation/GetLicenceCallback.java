package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;

/**
 * licenceRespnse may be null when the request failed. The return value decides whether the base
 * listener passes the response to the agent.
 */
public interface GetLicenceCallback {

	/**
	 * Zwraca odpowiedź na zapytanie o licencję dla aktywnego kontentu
	 * 
	 * @param licenceRespnse
	 * @param contentDescription
	 * @return czy odpowiedź jest prawidłową licencją
	 */
	public boolean onLicenceReceived(byte[] licenceRespnse, I_ObteriaContentDescription contentDescription);

}
