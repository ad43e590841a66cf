/*
 * Immutable event pairing a list of integer portal ids with a portal type. The list reference is
 * stored as given, not copied.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

import java.util.List;

import pl.quadetec.ipla.Utils.Constants;

public class RegisterPortalEvent {

    public final List<Integer> portals;
    public final Constants.PORTAL_TYPE portalType;

    public RegisterPortalEvent(List<Integer> portals, Constants.PORTAL_TYPE portalType) {
        this.portals = portals;
        this.portalType = portalType;
    }

}
