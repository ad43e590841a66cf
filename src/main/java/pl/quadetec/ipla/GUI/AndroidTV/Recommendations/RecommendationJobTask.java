/*
 * Work run on a background thread for a started job: it fills the service's channel map from the
 * TV provider first, then starts the recommendation update.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.job.JobParameters;

class RecommendationJobTask implements Runnable {
    final RecommendationsUpdateJobService service;
    final JobParameters jobParameters;

    RecommendationJobTask(RecommendationsUpdateJobService c, JobParameters params) {
        service = c;
        jobParameters = params;
    }

    @Override
    public void run() {
        service.loadChannels();
        service.updateRecommendations(jobParameters);
    }
}
