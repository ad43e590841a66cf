/*
 * Wraps a content description as an I_ObteriaGetUrlInterface whose URL is the description's custom
 * data and whose URL type is the description's own.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import com.obteria.media.ActiveCloakUrlType;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetUrlInterface;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;

public class ObteriaGetLicenseUrlFactory {
    public static I_ObteriaGetUrlInterface createGetUrlInterface(I_ObteriaContentDescription contentDescription, I_ObteriaUserRightsDescription userRightsDescription) {
        // The anonymous class keeps its own contentDescription field, which shadows the factory
        // parameter inside the methods; prepare is called before returning, so the field is
        // already set. With a null description, isUrlReady is false and getUrl and getUrlType
        // return null.
        final I_ObteriaGetUrlInterface interJavanice = new I_ObteriaGetUrlInterface() {
            private I_ObteriaContentDescription contentDescription = null;
            @Override public void prepare(I_ObteriaContentDescription contentDescription) { this.contentDescription = contentDescription; }
            @Override public boolean isUrlReady() { return contentDescription != null; }
            @Override public String getUrl() { return contentDescription != null ? contentDescription.getCustomData() : null; }
            @Override public ActiveCloakUrlType getUrlType() { return contentDescription != null ? contentDescription.getUrlType() : null; }
        };
        interJavanice.prepare(contentDescription);
        return interJavanice;
    }
}
