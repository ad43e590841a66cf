/*
 * Runnable that moves a seek position every 500 ms by 5 percent of the duration, forward or
 * backward, and reports each step to the listener. Reaching 0 or the duration clamps the position
 * and calls onSeekFinished once. stop ends the loop with no finished callback.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public class TvSeekThread implements Runnable {

    private volatile boolean running = false;
    private volatile boolean stopped = false;
    private boolean paused = false;
    private long position;
    private long duration;
    boolean forward;
    private OnThreadSeekListener listener;

    public TvSeekThread(long position, long duration, boolean forward, OnThreadSeekListener listener) {
        this.listener = listener;
        this.position = position;
        this.duration = duration;
        this.forward = forward;
    }

    private void notifyFinished(long finalPosition) {
        running = false;
        if (listener != null) {
            listener.onSeekFinished(finalPosition);
        }
    }

    @Override
    public void run() {
        this.running = true;

        // run sets running to true on entry, so stopped is checked as well; a stop issued before
        // run still prevents any step.
        while (running && !stopped) {

            if(!paused) {
                // A duration of 600000 ms gives a step of 30000 ms; a duration under 20 gives a
                // step of 0, and the position never moves.
                int add =  (int) (duration * 0.05);
                if (forward) {
                    position += add;
                    // Clamping exits before the position callback, so the end value is reported
                    // only through onSeekFinished.
                    if (position > duration) {
                        position = duration;
                        notifyFinished(position);
                        break;
                    }
                } else {
                    position -= add;
                    if (position < 0) {
                        position = 0;
                        notifyFinished(position);
                        break;
                    }
                }

                if (listener != null) {
                    listener.onSeekPositionChanged(position);
                }
            }

            //co ile nastepuje seek
            try {
                // An interrupt is only logged and the loop goes on; a stop takes effect at the
                // next loop check, after this sleep.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        stopped = true;
        running = false;
    }

    public interface OnThreadSeekListener {

        void onSeekPositionChanged(long position);

        void onSeekFinished(long newPosition);

    }


}
