/*
 * Describes a protected content item for licensing: server, session, expiry, persistence, retries,
 * custom data, URL type, status, time limits, and a settable licence URL.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

import com.obteria.media.ActiveCloakUrlType;

public interface I_ObteriaContentDescription {

	String getServerName();
	
	String getSessionId();

	boolean isExpired();

	boolean isPersistent();

	int getRetryCount();

	String getCustomData();

	ActiveCloakUrlType getUrlType();
	
	long getTimeLimit(int type);
	
	int getStatus();

	String getContentId();

	boolean isForceProcessResponse();

	String getLicenceUrl();

	void setLicenceUrl(String value);

}
