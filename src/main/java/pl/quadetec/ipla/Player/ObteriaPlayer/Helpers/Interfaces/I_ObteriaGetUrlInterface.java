/*
 * Prepares a URL from a content description, then reports readiness, the URL and its type.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

import com.obteria.media.ActiveCloakUrlType;

public interface I_ObteriaGetUrlInterface {
	
	void prepare(I_ObteriaContentDescription description);
	
	boolean isUrlReady();
	
	String getUrl();
	
	ActiveCloakUrlType getUrlType();
	
}
