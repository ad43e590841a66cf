/*
 * Posted to the main looper, so the manager's Handler is created on, and bound to, the main
 * thread.
 */
package app.subtitles;

import android.os.Handler;

class HandlerInitializer implements Runnable {
    final SubtitleManager manager;
    HandlerInitializer(SubtitleManager manager){
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.handler = new Handler();
    }
}
