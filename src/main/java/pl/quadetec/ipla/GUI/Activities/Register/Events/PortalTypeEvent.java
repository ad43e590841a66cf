/*
 * Immutable event holding a single Constants.PORTAL_TYPE value, set once in the constructor.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Events;

import pl.quadetec.ipla.Utils.Constants;

public class PortalTypeEvent {

    public final Constants.PORTAL_TYPE portalType;

    public PortalTypeEvent(Constants.PORTAL_TYPE portalType) {
        this.portalType = portalType;
    }

}
