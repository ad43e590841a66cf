/*
 * Turns handler messages into callbacks on the owner's listeners. Code 200 hands an ErrorMessage
 * to the error listener and code 201 an EventMessage to the event listener, passing its four
 * fields through; other codes are ignored.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Message;

class PlayerEventMessageListener implements PlayerHandler.PlayerHandlerListener {
    final DefaultPlayerImpl owner;

    PlayerEventMessageListener(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                ErrorMessage errorMessage = (ErrorMessage) msg.obj;
                // Both a registered listener and a non-null payload are needed, otherwise the
                // message is dropped silently.
                if (owner.errorListener != null && errorMessage != null) {
                    owner.errorListener.onError(errorMessage.error, errorMessage.arg1, errorMessage.arg2, errorMessage.data);
                }
                return;
            case 201:
                EventMessage eventMessage = (EventMessage) msg.obj;
                if (owner.eventListener != null && eventMessage != null) {
                    owner.eventListener.onEvent(eventMessage.event, eventMessage.arg1, eventMessage.arg2, eventMessage.data);
                }
                return;
            default:
        }
    }
}
