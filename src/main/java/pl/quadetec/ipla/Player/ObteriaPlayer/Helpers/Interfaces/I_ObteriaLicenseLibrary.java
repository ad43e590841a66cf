/*
 * Exposes a licence library's content descriptions as a list.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

import java.util.List;

public interface I_ObteriaLicenseLibrary {
	
	List<I_ObteriaContentDescription> getContentDescriptions();

}
