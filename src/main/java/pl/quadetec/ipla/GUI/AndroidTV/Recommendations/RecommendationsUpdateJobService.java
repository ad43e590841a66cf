/*
 * Periodic JobService that refreshes the home screen recommendation channels. onStartJob hands the
 * work to a new thread running RecommendationJobTask, which first reads the app's channels from
 * the TV provider into the channels map and then calls updateRecommendations. That method starts a
 * RecommendationsJobUpdater thread directly when configuration is available, or passes it with the
 * minimal startup tasks to a TaskChain when it is not. ProgramEntry and ChannelEntry are plain
 * holders for provider rows.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;

@TargetApi(android.os.Build.VERSION_CODES.O)
@RequiresApi(android.os.Build.VERSION_CODES.O)
public class RecommendationsUpdateJobService extends JobService {

    /**
     * Value type for one preview program row; equality covers internal id, row id and title, with
     * a null field equal only to null.
     */
    final static class ProgramEntry {
        String internalProviderId;
        long id;
        String title;
        ProgramEntry(String iId, long i, String t) {
            internalProviderId = iId;
            id = i;
            title = t;
        }
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ProgramEntry)) {
                return false;
            }
            ProgramEntry e2 = (ProgramEntry)other;

            return TextUtils.equals(internalProviderId, e2.internalProviderId) &&
                            id == e2.id && TextUtils.equals(title, e2.title);
        }
        @Override
        public int hashCode() {
            // Sums the field hashes plus 101, so entries equal under equals always get the same
            // hash.
            return ((internalProviderId != null) ? internalProviderId.hashCode() : 0)
                    + 101 + (int)(id ^ (id >>> 32)) +
                    ((title != null) ? title.hashCode() : 0);
        }
    }

    final static class ChannelEntry {
        long id;
        String internalProviderId;
        final ArrayList<ProgramEntry> programs = new ArrayList<>();
        ChannelEntry(String iId, long i) {
            internalProviderId = iId;
            id = i;
        }
        void addProgram(String iId, long id, String title) {
            programs.add(new ProgramEntry(iId, id, title));
        }
    }

    /**
     * Keyed by channel row id; loadChannels replaces any entry that has the same id.
     */
    final HashMap<Long, ChannelEntry> channels = new HashMap<>();

    private static final String TAG = "RecommendationsJobService";
    private static final long NO_CHANNEL_ID = 0;

    final void loadChannels() {
        // Try-with-resources closes the cursor; a null cursor leaves the map unchanged.
        try (Cursor c = IplaProcess.getInstance().getContentResolver().query(android.support.media.tv.TvContractCompat.Channels.CONTENT_URI, TvProviderHelper.CHANNEL_PROJECTION, null, null, null)) {
            if (c != null) {
                while (c.moveToNext()) {
                    // Column indexes come from TvProviderHelper and must stay in step with
                    // CHANNEL_PROJECTION.
                    String iId = c.getString(TvProviderHelper.CHANNEL_COLUMN_INTERNAL_ID);
                    long id = c.getLong(TvProviderHelper.CHANNEL_COLUMN_ID);
                    ChannelEntry ce = new ChannelEntry(iId, id);
                    channels.put(id, ce);
                }
            }
        }
    }

    final void loadPrograms(ChannelEntry channel) {
        Uri channelUri = android.support.media.tv.TvContractCompat.buildPreviewProgramsUriForChannel(channel.id);
        try (Cursor c = IplaProcess.getInstance().getContentResolver().query(channelUri, TvProviderHelper.PROGRAM_PROJECTION, null, null, null)) {
            if (c != null) {
                while (c.moveToNext()) {
                    // Rows without an internal provider id are skipped; others are appended to the
                    // channel's list, which keeps any earlier entries.
                    if (!c.isNull(TvProviderHelper.PROGRAM_COLUMN_INTERNAL_ID)) {
                        channel.addProgram(c.getString(TvProviderHelper.PROGRAM_COLUMN_INTERNAL_ID),
                                c.getLong(TvProviderHelper.PROGRAM_COLUMN_ID),
                                c.getString(TvProviderHelper.PROGRAM_COLUMN_TITLE));
                    }
                }
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        DebugLog.verbose("IplaNotificationScheduleJobService", "onStartJob");

        Thread job = new Thread(new RecommendationJobTask(this, params));
        job.start();

        // true tells the scheduler the work continues on the thread started above; the job stays
        // active until jobFinished is called for it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the scheduler not to reschedule this run when it is stopped early.
        return false;
    }

    protected void updateRecommendations(@NonNull JobParameters params) {
        DebugLog.verbose(TAG, "Updating recommendation cards!");
        runWhenReady(new Thread(new RecommendationsJobUpdater(this)));
    }

    private void runWhenReady(Thread t) {
        if (t == null) {
            return;
        }

        ConfigurationManager cm = ConfigurationManager.getInstance();

        // With no configuration, the thread is handed to a RecommendationsJobStarter passed to a
        // TaskChain of the minimal tasks instead of starting here.
        if (cm.getConfigurationOrLoad() == null) {
            new TaskChain(TaskListFactory.createMinimalTasks(), new RecommendationsJobStarter(this, t)).start();
        } else {
            t.start();
        }
    }

    public static void scheduleJob(Context context) {

        ComponentName component = new ComponentName(context, RecommendationsUpdateJobService.class);

        // Job id 0 is fixed, so scheduling again replaces the earlier job; the period 6 * 60 * 60
        // * 1000 is 21,600,000 ms, six hours.
        JobInfo recommendationJob = new JobInfo
                .Builder(0, component)
                .setTriggerContentMaxDelay(0)
                .setPeriodic(6 * 60 * 60 * 1000)
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(recommendationJob);
    }
}
