package pl.prinodex.gemiusstream;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Body of the manager's handler thread: makes the handler that takes posted events, then raises
 * the flag the manager waits for. Each event goes into the current sarg; an event that ends a
 * stretch of playing (pause, stop, complete) closes the sarg, which sends it, and schedules a
 * retry of earlier unsent ones.
 */
class HandlerThreadStarter implements Runnable {

    static final long FLUSH_DELAY_MILLIS = 30000;

    final GemiusStreamHitManager manager;
    final boolean[] initialized;

    HandlerThreadStarter(GemiusStreamHitManager manager, boolean[] initialized) {
        this.manager = manager;
        this.initialized = initialized;
    }

    @Override
    public void run() {
        Looper.prepare();
        manager.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!(msg.obj instanceof GemiusStreamEvent)) {
                    return;
                }
                GemiusStreamEvent event = (GemiusStreamEvent) msg.obj;
                manager.currentSarg.addEvent(event);
                switch (event.getEventType()) {
                    case GemiusStreamEvent.TYPE_PAUSE:
                    case GemiusStreamEvent.TYPE_STOP:
                    case GemiusStreamEvent.TYPE_COMPLETE:
                        manager.rotateCurrentSarg(false);
                        removeCallbacks(manager.flushTask);
                        postDelayed(manager.flushTask, FLUSH_DELAY_MILLIS);
                        break;
                    default:
                        break;
                }
            }
        };
        initialized[0] = true;
        Looper.loop();
    }
}
