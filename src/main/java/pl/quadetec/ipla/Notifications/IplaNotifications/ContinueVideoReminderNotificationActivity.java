/*
 * Runs briefly, with no layout, each time one of the continue-video notification's pending intents
 * fires. onCreate reads the WHAT_TO_DO extra, and handleAction either opens the video's overview
 * screen or adds the video to the watch-later list; the activity then finishes. The two static
 * factories build those pending intents, so the extras they put are the ones handleAction reads.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewTabletActivity;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.LauncherActivities.MobileLauncherActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class ContinueVideoReminderNotificationActivity extends FragmentActivity {

    public static final String MEDIA_ID_KEY = "MEDIA_ID";
    public static final String CPID_KEY = "CPID";
    public static final String WHAT_TO_DO_KEY = "WHAT_TO_DO";
    public static final String USER_LOGIN_KEY = "USER_LOGIN";

    /**
     * Action codes stored under WHAT_TO_DO_KEY; onCreate uses -1 when the extra is missing, which
     * matches neither.
     */
    private static final int
            ACTION_OPEN_VOD = 0,
            ACTION_WATCH_LATER = 2;

    /**
     * Request code 2 differs from the watch-later intent's 1, so the two PendingIntents stay
     * separate. FLAG_UPDATE_CURRENT lets a newer reminder replace the extras of an earlier one
     * with the same code.
     */
    public static PendingIntent createOpenVodPendingIntent(String mediaId, int cpId, Context context) {
        Intent intent = new Intent(context, ContinueVideoReminderNotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(WHAT_TO_DO_KEY, ACTION_OPEN_VOD);
        intent.putExtra(MEDIA_ID_KEY, mediaId);
        intent.putExtra(CPID_KEY, cpId);
        intent.putExtra("autoplay", true);

        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The login is read when the intent is built, not when the button is tapped. The extra is left
     * out when no user is logged in, so handleAction then passes null as the login.
     */
    public static PendingIntent createWatchLaterPendingIntent(String mediaId, Context context) {
        Intent intent = new Intent(context, ContinueVideoReminderNotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(WHAT_TO_DO_KEY, ACTION_WATCH_LATER);
        intent.putExtra(MEDIA_ID_KEY, mediaId);
        if (AccountManager.getInstance().isLoggedIn())
            intent.putExtra(USER_LOGIN_KEY, AccountManager.getInstance().getFallbackLogin());

        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Called only from onCreate; any exception escapes to onCreate, which logs it and still
     * finishes.
     */
    private void handleAction(int actionCode) {
        Intent intent = this.getIntent();

        switch (actionCode) {
            case ACTION_OPEN_VOD: {
                // With no main activity running, the app is started through the launcher with
                // every extra of this intent forwarded unchanged, including the action code, media
                // id, cpid and autoplay flag.
                if (MainActivity.getInstance() == null) {
                    Intent launcherIntent = new Intent(this, MobileLauncherActivity.class);
                    Bundle extras = intent.getExtras();
                    launcherIntent.putExtras(extras);
                    startActivity(launcherIntent);
                }
                else
                {
                    try {
                        // Otherwise the overview screen for the current form factor is opened
                        // directly; the request code taken from the current time keeps this
                        // PendingIntent apart from earlier ones.
                        Class<?> vodOverviewActivityClass = ScreenUtils.isTablet() ?
                                VodOverviewTabletActivity.class : VodOverviewMobileActivity.class;
                        Intent deeppLinkIntent = new Intent(this,vodOverviewActivityClass);
                        deeppLinkIntent.putExtra("mediaId", intent.getStringExtra(MEDIA_ID_KEY));
                        deeppLinkIntent.putExtra("autoplay", true);
                        PendingIntent.getActivity(this, (int) System.currentTimeMillis(), deeppLinkIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case ACTION_WATCH_LATER:

                String mediaId = intent.getStringExtra(MEDIA_ID_KEY);
                String login = intent.getStringExtra(USER_LOGIN_KEY);

                // Without a media id nothing is saved and the reminder stays visible.
                if (mediaId == null) return;

                LocalMediaManager.addEntry(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER, login);

                // The app's own toaster is used while the main activity exists; otherwise a plain
                // platform toast is shown from this activity.
                if (MainActivity.getInstance() != null) {
                    Toaster.show(IplaProcess.getInstance().getString(R.string.watch_later_added), Toast.LENGTH_SHORT);
                } else {
                    Toast.makeText(this, R.string.watch_later_added, Toast.LENGTH_SHORT).show();
                }
                // The reminder is built with auto-cancel off, so it must be removed here after
                // saving.
                IplaNotificationManager.hideContinueVideoReminder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 marks a missing action code; handleAction then matches no case and the activity just
        // finishes.
        int actionCode = getIntent().getIntExtra(WHAT_TO_DO_KEY, -1);

        try {
            handleAction(actionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.finish();

    }
}
