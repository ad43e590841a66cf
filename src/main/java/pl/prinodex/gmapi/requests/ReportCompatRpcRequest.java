/*
 * Adds error reporting and subscriber bookkeeping to RpcRequest. Each instance owns a private
 * EventBus. Objects given to addPending are kept in a set; finishPending registers them on that
 * bus and unregisterPending removes them. postError turns a GmException into a GenericErrorEvent
 * posted on the bus.
 */
package pl.prinodex.gmapi.requests;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

import pl.prinodex.flexistats.errors.BackendErrorInfo;
import pl.prinodex.flexistats.events.GenericErrorEvent;
import pl.prinodex.gmapi.GmApiConfig;
import pl.prinodex.gmapi.errors.ErrorType;
import pl.prinodex.gmapi.errors.GmException;

public abstract class ReportCompatRpcRequest extends RpcRequest {

    /**
     * A HashSet, so an object added twice is kept once.
     */
    HashSet<Object> pendingObjects = new HashSet<>();

    EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).build();

    public void addPending(Object pending) {
        if (pendingObjects != null && pending != null) {
            pendingObjects.add(pending);
        }
    }

    protected void finishPending() {
        try {
            // A failing register call, such as for an object with no @Subscribe methods, is
            // printed and ends the loop for the rest of the set.
            for (Object pending : pendingObjects) {
                if (eventBus != null && !eventBus.isRegistered(pending)) {
                    eventBus.register(pending);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterPending() {
        try {
            for (Object pending : pendingObjects) {
                if (eventBus != null && eventBus.isRegistered(pending)) {
                    eventBus.unregister(pending);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     protected void postError(GmException ex){
        try {
            BackendErrorInfo errorInfo = new BackendErrorInfo(ex.getGmCode());
            errorInfo.description = ex.getCustomMessage();
            errorInfo.details = ex.getMessageId();
            errorInfo.message = ex.getMethodName();

            errorInfo.title = GmApiConfig.getInstance().getHeader(ex.getMethodName());
            GenericErrorEvent error = new GenericErrorEvent(ErrorType.PRE_PLAY.value, "error", 0, 0, null, null, errorInfo, null);
            // The event is posted only if a subscriber for GenericErrorEvent is registered at that
            // moment. Any Throwable is printed and swallowed, so the caller still throws its
            // GmException.
            if (eventBus != null && eventBus.hasSubscriberForEvent(GenericErrorEvent.class)) {
                eventBus.post(error);

            }
        }  catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
