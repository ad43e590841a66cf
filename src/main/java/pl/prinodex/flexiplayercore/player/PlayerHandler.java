package pl.prinodex.flexiplayercore.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

/**
 * Handler bound to one player thread's looper; hands each message to its listener.
 */
public class PlayerHandler extends Handler {

    public interface PlayerHandlerListener {
        void handleMessage(Message msg);
    }

    final Looper looper;
    private PlayerHandlerListener listener;

    public PlayerHandler(Looper looper, PlayerHandlerListener listener) {
        super(looper);
        this.looper = looper;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayerHandlerListener current = listener;
        if (current != null) {
            current.handleMessage(msg);
        }
    }

    /**
     * Drops the listener and pending messages, then quits the looper on its own thread.
     */
    public void detach() {
        listener = null;
        removeCallbacksAndMessages(null);
        post(new HandlerQuitTask(this));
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
