/*
 * IntentService that builds recommendation notifications and the launch intents shared with the
 * preview programs in TvProviderHelper. onHandleIntent starts a RecommendationsServiceUpdater
 * thread, right away when configuration is loaded or through a TaskChain of minimal tasks
 * otherwise. buildNotification fills a NotificationBuilder from a MediaDef, its poster and its
 * position; createContentIntent wraps createLaunchIntent in a back stack under
 * LeanbackLauncherActivity; getImageUrl sizes poster and thumbnail URLs to the screen.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.TaskStackBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.LauncherActivities.LeanbackLauncherActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.tasks.TaskChain;
import pl.quadetec.ipla.General.tasks.TaskListFactory;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class RecommendationsUpdateService extends IntentService {

    private static final String TAG = "RecommendationsService";

    /**
     * Fraction of the screen width used as the width of the image.
     */
    private static final double POSTER_WIDTH_FRACTION = 0.25;

    /**
     * Resolved from the process-wide application context when the service instance is created.
     */
    NotificationManager notificationManager  = (NotificationManager) IplaProcess.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    public RecommendationsUpdateService() {
        super("RecommendationService");

        // Configures the shared ImageLoader instance from the constructor, keeping a single cached
        // size per image in memory.
        ImageLoaderConfiguration i = new ImageLoaderConfiguration
                .Builder(IplaProcess.getInstance())
                .denyCacheImageMultipleSizesInMemory().build();

        ImageLoader.getInstance().init(i);
    }

    /**
     * Returns null when any step throws. For id 0 the number is 1 and the priority value 8; for
     * id 3 they are 4 and 5.
     */
    final Notification buildNotification(MediaDef assetData, int id, Bitmap poster) {

        NotificationBuilder builder = new NotificationBuilder()
                .setContext(getApplicationContext())
                .setSmallIcon(R.drawable.pw_notification);

        try {
            String title = (assetData.isCategoryItem() ? assetData.getName() : assetData.getTitle());
            // Category items show their name and all others their title; the description set here
            // is the background artwork URL.
            Notification notification = builder
                    .setDescription(ArtworkUtils.getBackgroundUrl(assetData, false))
                    .setNumber(id + 1)
                    .setPriority(8 - id)
                    .setTitle(title)
                    .setText(IplaTextUtils.joinWithCommas(assetData.getGenres()))
                    .setLargeIcon(poster)
                    .setContentIntent(createContentIntent(assetData))
                    .build();

            return notification;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected static String getImageUrl(MediaDef info, boolean isMoviePoster) {
        try {
            // Example: on a 1920-pixel-wide screen the width is 480, the poster height (int)(480 *
            // 1.4091) = 676 and the thumbnail height (int)(480 * 0.5655) = 271.
            int width = (int) (ScreenUtils.getScreenWidth() * POSTER_WIDTH_FRACTION);
            int height = (int) (width * (isMoviePoster ? 1.4091f : 0.5655f));
            return isMoviePoster ? info.getPosters().getUrl(width, height, false) : info.getThumbnails().getUrl(width, height, false);
        } catch (Exception e) {
            // Any failure, such as missing posters or thumbnails, yields null.
            return null;
        }
    }

    private PendingIntent createContentIntent(MediaDef media) {
        Intent intent = createLaunchIntent(this, media);

        // Create the TaskStackBuilder
        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(this)
                // Add the parent stack of the launcher activity
                .addParentStack(LeanbackLauncherActivity.class);
        stackBuilder.addNextIntent(intent);

        // The media id as action keeps intents of different media apart: PendingIntents are
        // matched ignoring extras, and with request code 0 and FLAG_UPDATE_CURRENT equal intents
        // would share one PendingIntent carrying the latest card's extras.
        intent.setAction(media.getMediaId());

        // Get the PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        return resultPendingIntent;
    }

    protected static Intent createLaunchIntent(Context context, MediaDef media)
    {
        // Used both for notification content intents and for preview program intents published by
        // TvProviderHelper.
        Intent detailsIntent = new Intent(context, LeanbackLauncherActivity.class);
        detailsIntent.putExtra("launchPlayerFromTvReco", true);
        detailsIntent.putExtra("keyMediaId", media.getMediaId());
        detailsIntent.putExtra("keyMediaCpId", media.getMediaCpid());
        detailsIntent.putExtra("recommendationSource", media.recommendationSource);

        // Each reporting group sits in its own try, so a missing reporting or redevents block
        // drops only those extras.
        try {
            detailsIntent.putExtra("algo", media.reporting.redevents.algoId);
            detailsIntent.putExtra("ss", media.reporting.redevents.selectionSource);
        } catch (Exception ignored) {

        }

        try {
            detailsIntent.putExtra("prismTitle", media.reporting.prism.title);
            detailsIntent.putExtra("prismCategoryPath", media.reporting.prism.categoryPath);
        } catch (Exception ignored) {

        }

        // Items with cpid 7 also carry their name as the categoryTitle extra.
        if (media.getMediaCpid() == 7)
        {
            detailsIntent.putExtra("categoryTitle", media.getName());
        }

        detailsIntent.putExtra("keyMediaType", media.getType());
        return detailsIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        DebugLog.verbose(TAG, "Updating recommendation cards!");
        // onHandleIntent already runs on the IntentService worker; the update itself runs on a
        // further thread.
        runWhenReady(new Thread(new RecommendationsServiceUpdater(this)));
    }

    private void runWhenReady(Thread t) {
        if (t == null) {
            return;
        }

        ConfigurationManager cm = ConfigurationManager.getInstance();

        if (cm.getConfigurationOrLoad() == null) {
            new TaskChain(TaskListFactory.createMinimalTasks(), new RecommendationsServiceStarter(this, t)).start();
        } else {
            t.start();
        }
    }
}
