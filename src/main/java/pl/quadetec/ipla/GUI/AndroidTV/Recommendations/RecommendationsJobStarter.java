/*
 * Starts the given thread only when the awaited task reports success; on failure the thread is
 * never started, so no job-service recommendation update runs for that attempt.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class RecommendationsJobStarter implements ResultCallback {
    final RecommendationsUpdateJobService service;
    final Thread thread;

    RecommendationsJobStarter(RecommendationsUpdateJobService service, Thread thread) {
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
