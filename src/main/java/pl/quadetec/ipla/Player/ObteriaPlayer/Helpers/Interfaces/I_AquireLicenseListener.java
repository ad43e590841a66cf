package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces;

import com.obteria.media.ActiveCloakUrlType;

/**
 * Listener wykonujący się po zakupieniu licencji od grupy mediów
 *
 */
public interface I_AquireLicenseListener {
	public void onLicenceAcquired(int resultCode, I_ObteriaContentDescription description, ActiveCloakUrlType activeCloakUrlType);
}
