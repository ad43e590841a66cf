/*
 * Checks the life of a "finish watching" reminder. First, scheduling one for a partly watched
 * video must add one pending job. After all jobs are cancelled, as a reboot would do, the boot
 * receiver must schedule it again. The serialized reminder is then read back from the job's extras
 * and handled directly, which must post a notification with the summary title. A second test
 * checks that a video reported at 90 gets no job at all.
 */
package pl.quadetec.ipla.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotifications.FinishVideoReminderNotification;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.BootCompletedIntentReceiver;

/**
 * Leaving a video half watched schedules a "finish watching" reminder; after a
 * reboot (scheduled jobs lost) the boot broadcast schedules it again; when it is due the user sees
 * the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishVideoReminderTest {

    @Test
    public void halfWatchedVideoGetsAReminderThatSurvivesAReboot() {
        Context context = RuntimeEnvironment.getApplication();
        MediaDef media = new MediaDef();
        media.mediaId = "m001";
        media.mediaCpid = 1;
        media.title = "Summer Laughs";

        // The second argument is the watched amount; the test names treat 50 as half watched and
        // 90 as almost finished.
        IplaNotificationManager.scheduleFinishVideoReminder(media, 50);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, jobs.getAllPendingJobs().size());

        // Clearing every job plays the reboot, so the only way the next count returns to 1 is the
        // boot receiver scheduling the reminder again.
        jobs.cancelAll();
        // The receiver is called directly with a boot-completed intent rather than through a
        // broadcast.
        new BootCompletedIntentReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals("the reminder is scheduled again after the reboot", 1, pending.size());

        // The rescheduled job carries the whole reminder as bytes under EXTRA_NOTIFICATION_DATA,
        // and it is rebuilt with its Parcelable CREATOR.
        byte[] data = pending.get(0).getTransientExtras().getByteArray(NotificationConstants.EXTRA_NOTIFICATION_DATA);
        FinishVideoReminderNotification due = NotificationSerializer.deserialize(data, FinishVideoReminderNotification.CREATOR);
        assertNotNull(due);
        // Handles the due reminder directly instead of waiting for the job to fire.
        IplaNotificationManager.handleScheduledNotification(context, due);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.ipla_finish_video_notification_summary_text),
                shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void videoWatchedAlmostToTheEndGetsNoReminder() {
        Context context = RuntimeEnvironment.getApplication();
        MediaDef media = new MediaDef();
        media.mediaId = "m002";
        media.mediaCpid = 1;
        media.title = "The Long Road";

        IplaNotificationManager.scheduleFinishVideoReminder(media, 90);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // At 90, scheduling adds no job.
        assertEquals(0, jobs.getAllPendingJobs().size());
    }
}
