package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import android.content.Context;

import com.obteria.media.ActiveCloakAgent;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetAgentListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.ObteriaUtils;

/**
 * Base for obtaining an ActiveCloakAgent. Result codes of zero or above count as success, and
 * ObteriaAgentManager creates the agent for them. Negative codes are errors passed to the listener
 * with a null agent.
 */
public abstract class ObteriaAgent {

    public static final int RESULT_SUCCESS = 0;
    /* rezultat Ready */
    public static final int RESULT_READY = 1;
    /* rezultat : urządzenie nie jest kompatybilne */
    public static final int RESULT_NOT_COMPATIBLE = -1;
    /* rezultat : błąd ogólny */
    public static final int RESULT_ERROR_GENERAL = -2;
    /* rezultat : nie mozemy pobrac z serwera deviceID */
    public static final int RESULT_ERROR_CANNOT_ACQUIRE = -3;
    /* rezultat : pobieranie deviceID w toku */
    public static final int RESULT_ERROR_PENDING = -4;
    public static final int RESULT_ERROR_ILLEGAL_ARGUMENTS = -5;

    private static final String TAG = "ObteriaAgent";
    private static final boolean DEBUG = AppConfig.DEBUG;

    protected ActiveCloakAgent agent;


    protected ObteriaAgent() {
    }

    public int getDeviceCompatibility() 
    {
        return ObteriaUtils.getDeviceCompatibility();
    }

    public abstract void reset();

    /**
     * resultPendingIfNotChange is the code reported together with the agent when creation
     * succeeds.
     */
    protected abstract void createAgent(Context context,
            I_ObteriaGetAgentListener pListener,
            int resultPendingIfNotChange);

    public abstract void getAgent(Context context,
                                  final I_ObteriaGetAgentListener pListener,
            I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRightsDescription);

    protected abstract void notifyListener(ActiveCloakAgent pAgent,
            int pResultCode, I_ObteriaGetAgentListener pListener);

    protected abstract void checkDeviceIdAcquirable(
            I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRightsDescription);

    public abstract void release();

}
