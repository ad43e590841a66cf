/*
 * Picks the device-ID acquirer implementation from a device compatibility code.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaAquiringDeviceIdInterface;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.AquireDeviceIdCompatible;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.implementation.AquireDeviceIdNotCompatible;

public class ObteriaAquireDeviceIdFactory {

    public static I_ObteriaAquiringDeviceIdInterface createAcquiringInterface(
            I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRightsDescription,
            int compatibility) {

        I_ObteriaAquiringDeviceIdInterface aquiringInterface = null;

        // Only exactly -1 (RESULT_NOT_COMPATIBLE) selects the not-compatible implementation. Every
        // other value, including 0, positive codes and other negatives, goes to
        // AquireDeviceIdCompatible, which receives the code itself.
        if (compatibility == ObteriaAgent.RESULT_NOT_COMPATIBLE) 
        {
            aquiringInterface = new AquireDeviceIdNotCompatible();
        } 
        else 
        {
            aquiringInterface = new AquireDeviceIdCompatible(compatibility);
        }

        return aquiringInterface;
    }
}
