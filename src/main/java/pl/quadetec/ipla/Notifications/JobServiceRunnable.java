/*
 * Carries a job service and its parameters onto a worker thread, where run calls processJob with
 * them.
 */
package pl.quadetec.ipla.Notifications;

import android.app.job.JobParameters;

class JobServiceRunnable implements Runnable
{
    final IplaNotificationScheduleJobService service;
    final JobParameters parameters;

    JobServiceRunnable(IplaNotificationScheduleJobService service, JobParameters parameters)
    {
        this.service = service;
        this.parameters = parameters;
    }

    @Override
    public void run()
    {
        service.processJob(parameters);
    }
}
