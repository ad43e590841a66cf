/*
 * Creates the listener that issues URL requests for a given agent, activity, licence callback and
 * content description.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import android.app.Activity;

import com.obteria.media.ActiveCloakAgent;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.GetLicenceCallback;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.ObteriaSendUrlRequestListener;

public class ObteriaSendUrlRequestFactory {
    /**
     * Builds an ObteriaSendUrlRequestListener from agent, activity, callback and content
     * description, in that order.
     */
    public static ObteriaSendUrlRequestListenerBase createSendUrlRequestListener(I_ObteriaContentDescription contentDescription, I_ObteriaUserRightsDescription userRightsDescription, ActiveCloakAgent agent, Activity activity, GetLicenceCallback callback) {

        // A new listener is built on each call, and it is returned as
        // ObteriaSendUrlRequestListenerBase, so callers depend only on the base type.
        return new ObteriaSendUrlRequestListener(agent, activity, callback, contentDescription);
    }
}
