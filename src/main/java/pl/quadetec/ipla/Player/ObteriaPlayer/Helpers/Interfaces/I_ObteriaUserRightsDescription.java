/*
 * Describes user rights: user, rights identifier, token, numeric type and source.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

public interface I_ObteriaUserRightsDescription {
	
	String getUserId();

	String getRightsId();

	String getRightsToken();

	int getRightsType();

	String getRightsSource();
	
}
