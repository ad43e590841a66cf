/*
 * Dispatches messages on the given Looper and hands each one to a single PlayerHandlerListener,
 * and offers two small immutable holders, one for a SurfaceView and one for a seek position.
 */
package pl.prinodex.flexiplayercore.player;

import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import pl.quadetec.ipla.Common.dispatcher.ThreadMessageDispatcher;

/**
 * The player thread's message dispatcher; hands each message to its listener.
 */
public class PlayerHandler extends ThreadMessageDispatcher {

    public interface PlayerHandlerListener {
        void handleMessage(Message msg);
    }

    final Looper looper;

    public PlayerHandler(Looper looper, PlayerHandlerListener listener) {
        // The method reference ties the base dispatcher to this listener once; it is not replaced
        // later.
        super(looper, listener::handleMessage);
        this.looper = looper;
    }

    /**
     * Delegates to the base class's shutdown; the stored looper is left untouched.
     */
    public void detach() {
        shutdown();
    }

    public static class SetDisplayData {
        private final SurfaceView surfaceView;

        public SetDisplayData(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public SurfaceView getSurfaceView() {
            return surfaceView;
        }
    }

    public static class SeekData {
        private final long positionUs;

        public SeekData(long positionUs) {
            this.positionUs = positionUs;
        }

        public long getPositionUs() {
            return positionUs;
        }
    }
}
