/*
 * Starts the prepared update thread only when the awaited task reports success, for the
 * notification-based update service; a failed result leaves the thread unstarted.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class RecommendationsServiceStarter implements ResultCallback {
    final RecommendationsUpdateService service;
    final Thread thread;

    RecommendationsServiceStarter(RecommendationsUpdateService service, Thread thread) {
        this.service = service;
        this.thread = thread;
    }

    @Override
    public void onFinished(boolean success)
    {
        if (success) {
            this.thread.start();
        }
    }
}
