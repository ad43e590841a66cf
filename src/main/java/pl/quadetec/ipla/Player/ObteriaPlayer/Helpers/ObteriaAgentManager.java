/*
 * Hands out one ActiveCloakAgent, creating it only after a device-ID acquirer reports a usable
 * result. getAgent returns a cached agent straight away; otherwise it stores the caller's context
 * and listener and runs checkDeviceIdAcquirable. That method either acts on the acquirer's last
 * result code or builds a new acquirer whose reply arrives in canAcquireListener. Both routes end
 * in createAgent or an error code, and each outcome goes through notifyListener, which posts to
 * the looper thread when a handler exists and otherwise calls the listener directly. The stored
 * context and listener are cleared once a result is dispatched, and a second getAgent before that
 * replaces them.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer.Helpers;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakDeviceIdChangedListener;
import com.obteria.media.ActiveCloakException;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.Handlers.MessageCallback;
import pl.quadetec.ipla.Common.Handlers.MessageHandler;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_CanAcquireDeviceIdListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaAquiredDeviceIdInterface;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaAquiringDeviceIdInterface;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetAgentListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.ObteriaUtils;
import pl.quadetec.ipla.Utils.Network.NetworkUtils;
import pl.quadetec.ipla.Utils.Preferences.SharedPrefs;

public class ObteriaAgentManager extends ObteriaAgent {

    private static final String TAG2 = "ObteriaAgentManager";
    private static final boolean DEBUG2 = AppConfig.DEBUG;
    /**
     * The only message kind; messageCallback ignores any other what value.
     */
    protected static final int MSG_NOTIFY_LISTENER = 1;

    /**
     * Context and listener of the request in progress, set by getAgent and cleared once its result
     * has been dispatched; they stay set while the acquirer is pending.
     */
    protected Context context;

    protected I_ObteriaGetAgentListener listener;

    /**
     * Kept across requests, so later getAgent calls reuse its last result code instead of building
     * a new acquirer; reset and release drop it.
     */
    protected I_ObteriaAquiringDeviceIdInterface deviceIdAcquirer;

    /**
     * Null when constructed without a looper, which makes notifyListener call listeners
     * synchronously on the caller's thread.
     */
    protected MessageHandler handler;

    public ObteriaAgentManager(Looper looper) {
        super();

        if (looper != null) {
            handler = new MessageHandler(looper, messageCallback);
        }
    }

    /**
     * Clears the request state and the cached agent, but unlike release it does not call
     * setListener(null) on the acquirer before dropping it.
     */
    public void reset() {
        context = null;
        listener = null;
        agent = null;
        deviceIdAcquirer = null;
    }

    public void getAgent(Context context,
                         final I_ObteriaGetAgentListener pListener,
            I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRightsDescription) {
        // A cached agent is always reported with RESULT_SUCCESS, even if it was first created
        // under RESULT_READY.
        if (agent != null) {
            if (DEBUG2)
                Log.d(TAG2,
                        "getAgent:: have agent.. invoke get agent listener.");

            notifyListener(agent,RESULT_SUCCESS,pListener);

        } else {
            if (DEBUG2)
                Log.d(TAG2,
                        "getAgent:: checking for canAquireDeviceId");

            // Stored in fields rather than passed along because the acquirer's answer may arrive
            // later in canAcquireListener, which reads these fields.
            this.context = context;
            this.listener = pListener;

            checkDeviceIdAcquirable(contentDescription, userRightsDescription);

        }
    }

    /**
     * Unlike reset, this detaches canAcquireListener from the acquirer before dropping it.
     */
    public void release() {

        if (agent != null) {
            agent = null;
        }

        if (deviceIdAcquirer != null) {
            deviceIdAcquirer.setListener(null);
            deviceIdAcquirer = null;
        }

        context = null;
        listener = null;

    }

    @Override
    protected void checkDeviceIdAcquirable(
            I_ObteriaContentDescription contentDescription,
            I_ObteriaUserRightsDescription userRightsDescription) {

        if (deviceIdAcquirer != null) {

            // The acquirer's last code picks the path: 0 or 1 create the agent now, -1 hands back
            // to the acquirer, -4 waits, and -3 reports an error.
            int lastResult = deviceIdAcquirer.getResultCode();

            if (DEBUG2) {
                Log.d(TAG2,
                        "canAquireDeviceId:: have aquiring interface, last result"
                                + lastResult);
            }
            // createAgent receives the stored context and listener as arguments, so clearing the
            // fields afterwards does not affect it; the agent is reported with the acquirer's
            // code, 0 or 1.
            if (lastResult == RESULT_READY || lastResult == RESULT_SUCCESS) {

                createAgent(context, listener, lastResult);
            } else if (lastResult == RESULT_NOT_COMPATIBLE) {
                // Returns before the clearing below, so the stored context and listener stay
                // available to canAcquireListener.
                deviceIdAcquirer.notifyListener();
                return;

            } else if (lastResult == RESULT_ERROR_PENDING) {

                // Pending: the stored request is kept so the acquirer's later callback can
                // complete it.
                return;

            } else if (lastResult == RESULT_ERROR_CANNOT_ACQUIRE) {

                this.notifyListener(null, RESULT_ERROR_CANNOT_ACQUIRE, listener);
            }

            // Reached for ready, success, cannot-acquire and any code not listed above; an
            // unlisted code such as -2 clears the request without any listener call.
            this.listener = null;
            this.context = null;

        } else {

            // On the first request the acquirer type is chosen from the device compatibility
            // value, and canAcquireListener is attached before the acquirer's notifyListener is
            // called.
            deviceIdAcquirer = ObteriaAquireDeviceIdFactory
                    .createAcquiringInterface(contentDescription,
                            userRightsDescription, getDeviceCompatibility());

            deviceIdAcquirer.setListener(canAcquireListener);

            if (DEBUG2) {
                Log.d(TAG2,
                        "canAquireDeviceId:: AquiringInterface created.. starting check... ");
            }

            deviceIdAcquirer.notifyListener();

        }
    }

    /**
     * Any non-negative code creates the agent and is passed on as its result code, while a
     * negative code is forwarded with a null agent. Both branches read the outer context and
     * listener fields and then clear them.
     */
    protected I_CanAcquireDeviceIdListener canAcquireListener = new I_CanAcquireDeviceIdListener() {

        public void onCanAcquireDeviceId(int result) {

            if (DEBUG2)
                Log.d(TAG2,
                        "onCanAquireDeviceIdListener:: result"
                                + result);

            if (result >= 0) {

                createAgent(context, listener, result);
            }else{
                notifyListener(null,result, listener);
            }

            context = null;
            listener = null;
        }
    };

    @Override
    protected void createAgent(Context context,
            final I_ObteriaGetAgentListener listener, int resultPendingIfNotChange) {

        if (DEBUG2)
            Log.d(TAG2, "createAgent:: starting...");

        // With a null listener the error still goes through notifyListener, but invokeListener
        // skips a null listener, so no one receives it.
        if (context == null || listener == null) {

            if (DEBUG2)
                Log.e(TAG2,
                        "createAgent:: illegalArguments context "
                                + context + " listener " + listener);

            notifyListener(null, RESULT_ERROR_ILLEGAL_ARGUMENTS, listener);

            return;
        }

        try {
            // The agent gets deviceIdChangedListener, so later device-ID changes are sent on and
            // saved.
            ActiveCloakAgent tmpAgent = new ActiveCloakAgent(context,
                    deviceIdChangedListener);

            if (DEBUG2)
                Log.d(TAG2, "Obteria device ID " + tmpAgent.getDeviceId());

            if (tmpAgent != null) {
                this.agent = tmpAgent;
            }

            if (DEBUG2)
                Log.i(TAG2, "createAgent:: agent created");

            // The caller receives the acquirer's code, for example 1 for ready, rather than always
            // 0.
            notifyListener(this.agent, resultPendingIfNotChange,
                    listener);

        } catch (ActiveCloakException exc) {

            if (DEBUG2)
                Log.e(TAG2,
                        "createAgent:: activeCloakException",
                                exc);

            if (DEBUG2)
                Log.e(TAG2,
                        "Exception information:"
                                + "result = " + exc.getResult()
                                + ",message = " + exc.getMessage());

            if (DEBUG2)
                exc.printStackTrace();

            // The error code comes from the exception itself and is not mapped onto this class's
            // constants.
            notifyListener(null, exc.getResult(), listener);

        } catch (Throwable t) {

            if (DEBUG2)
                Log.e(TAG2,
                        "createAgent:: general exception", t);

            // Any other failure, including Errors, becomes RESULT_ERROR_GENERAL.
            notifyListener(null, RESULT_ERROR_GENERAL, listener);

        }

    }

    private ActiveCloakDeviceIdChangedListener deviceIdChangedListener = new ActiveCloakDeviceIdChangedListener() {

        public void deviceIdChanged(final String oldDeviceId,
                final String newDeviceId) {

            /* deviceId został zmieniony */

            if (DEBUG2)
                Log.d(TAG2, "deviceIdChanged:: old = "
                        + oldDeviceId + " new = " + newDeviceId);

            // The change is sent and the new ID saved only when the connection type is not 0;
            // offline, neither happens and the saved ID stays the old one.
            if (NetworkUtils.getConnectionType() != 0) {
                DeviceIdUpdater.sendUpdate(newDeviceId, oldDeviceId,
                        deviceIdStore);
                /* id urządzenia zapisujemy w SP */
                deviceIdStore.setDeviceId(newDeviceId);
            }

        }
    };

    protected void notifyListener(ActiveCloakAgent pAgent, int pResultCode,
            I_ObteriaGetAgentListener pListener) {

        if (handler != null) {

            Message msg = handler.obtainMessage();
            msg.what = MSG_NOTIFY_LISTENER;

            // The int is boxed to Integer; messageCallback unboxes args[1] and relies on this
            // element order.
            msg.obj = new Object[] { pAgent, pResultCode, pListener };

            handler.sendMessage(msg);
        } else {

            // Without a handler the listener runs on the calling thread, possibly before getAgent
            // returns.
            invokeListener(pAgent, pResultCode, pListener);
        }
    }

    protected MessageCallback messageCallback = new MessageCallback() {

        @Override
        public void onHandleMessage(Message msg) {

            Object[] args = null;

            if (msg.obj instanceof Object[]) {

                args = (Object[]) msg.obj;
            }

            switch (msg.what) {
                case MSG_NOTIFY_LISTENER:
                    // A message whose obj is not an Object[] is dropped.
                    if (args != null) {
                        invokeListener((ActiveCloakAgent) args[0],
                               ((Integer)args[1]).intValue(),
                               (I_ObteriaGetAgentListener)args[2]);
                    }
                    break;
            }

        }
    };

    protected void invokeListener(ActiveCloakAgent pAgent, int pResultCode,
            I_ObteriaGetAgentListener pListener) {
        if (pListener != null) {
            // Exceptions from the listener are caught, so they do not propagate into the handler's
            // loop or into getAgent's caller.
            try {
                pListener.onAgentReady(pAgent, pResultCode);

            } catch (Throwable t) {

                if (DEBUG2) {
                    Log.e(TAG2,
                            "onInvokeListener:: error invoking listener", t);
                }
            }
        }
    }

    /**
     * Given to DeviceIdUpdater and written on device-ID changes. It saves the ID in SharedPrefs
     * under PLAYREADY_DEVICE_ID_KEY, reset stores null there, and getDeviceId returns null instead
     * of reading it back.
     */
    private I_ObteriaAquiredDeviceIdInterface deviceIdStore = new I_ObteriaAquiredDeviceIdInterface() {

        public void setDeviceId(String deviceId) {

            SharedPrefs.putString(
                    ObteriaUtils.PLAYREADY_DEVICE_ID_KEY, deviceId);
        }

        public void reset() {
            SharedPrefs.putString(
                    ObteriaUtils.PLAYREADY_DEVICE_ID_KEY, null);

        }

        public String getDeviceId() {
            return null;
        }
    };
}
