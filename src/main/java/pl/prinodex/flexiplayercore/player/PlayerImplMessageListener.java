/*
 * Dispatches handler messages by their what code to the owner's current implementation, and along
 * the way updates the owner's proxy pause flag and its one-shot autoStart flag. Every message is
 * dropped while the implementation is null.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Message;

import pl.prinodex.commonutils.Log;

class PlayerImplMessageListener implements PlayerHandler.PlayerHandlerListener {
    final DefaultPlayerImpl owner;

    PlayerImplMessageListener(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked once up front, so the cases below call the implementation directly.
        if (owner.implementation == null) {
            Log.debug("DefaultPlayerImplementation", "null implementation");
            return;
        }

        switch (msg.what) {
            case 0:
                Log.debug("DefaultPlayerImplementation", "MSG INIT");
                if (owner.implementation != null) {
                    owner.implementation.onStarted();
                }
                break;
            // Codes 2 and 1 share their handling: the proxy is unpaused, then code 1 reports
            // failure and code 2 reports release.
            case 2:
            case 1:
                if (owner.proxy != null) {
                    owner.proxy.setPaused(false);
                }
                if (msg.what == 1) {
                    owner.implementation.onFailed();
                } else {
                    owner.implementation.onReleased();
                }
                // autoStart is cleared before FIRST_PLAY is attached, so later failure or release
                // messages don't emit it again. The event carries the implementation only when it
                // is a GenericPlayer.
                if (owner.autoStart) {
                    owner.autoStart = false;
                    if (owner.implementation instanceof GenericPlayer) {
                        owner.attachData(new PlayerEvent(PlayerEvent.Event.FIRST_PLAY, (GenericPlayer) owner.implementation));
                        return;
                    } else {
                        owner.attachData(new PlayerEvent(PlayerEvent.Event.FIRST_PLAY, null));
                        return;
                    }
                }
                return;
            case 3:
                if (owner.proxy != null) {
                    owner.proxy.setPaused(true);
                }
                owner.implementation.onPrepared();
                return;
            case 4:
                owner.implementation.onStopped();
                return;
            case 5:
                owner.implementation.onCompleted();
                return;
            case 6:
                // msg.obj must be a Boolean; a null value throws on unboxing.
                owner.implementation.setLooping((Boolean) msg.obj);
                return;
            case 7:
                // msg.obj must be an Object[] holding {SeekData, Boolean}.
                Object[] seekParams = (Object[]) msg.obj;
                PlayerHandler.SeekData seekData = (PlayerHandler.SeekData) seekParams[0];
                boolean resumePlaying = ((Boolean) seekParams[1]).booleanValue();
                // If the owner is not ready or has no proxy, the implementation seeks by itself
                // and resumePlaying is ignored. Otherwise the seek goes through seekProxy.
                if (!owner.isReady() || owner.proxy == null) {
                    owner.implementation.seekToPosition(seekData.getPositionUs());
                    return;
                } else {
                    owner.seekProxy(seekData.getPositionUs(), resumePlaying);
                    return;
                }
            case 8:
                // msg.obj must be a SetDisplayData.
                PlayerHandler.SetDisplayData displayData = (PlayerHandler.SetDisplayData) msg.obj;
                owner.implementation.setDisplayImpl(displayData.getSurfaceView());
                return;
            default:
        }
    }
}
