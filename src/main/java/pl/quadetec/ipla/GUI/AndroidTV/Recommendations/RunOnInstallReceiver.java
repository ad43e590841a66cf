/*
 * Broadcast receiver that schedules the periodic recommendations job on every broadcast it
 * receives, whatever the action; because the job id is fixed, a repeated broadcast replaces the
 * scheduled job instead of adding one.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.util.Log;

@TargetApi(android.os.Build.VERSION_CODES.O)
@RequiresApi(android.os.Build.VERSION_CODES.O)
public class RunOnInstallReceiver extends BroadcastReceiver {
    private static final String TAG = "RunOnInstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Synchronizing database");
        RecommendationsUpdateJobService.scheduleJob(context);
    }
}
