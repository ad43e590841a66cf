/*
 * Opens the screen behind a chosen recommendation card from the home screen activity. launch runs
 * LaunchTask on a new thread, which calls back into showCategory or showMediaDetails depending on
 * cpId; each starts its activity and then posts HomeScreenInitTask to the UI thread so the home
 * screen sets up its content again. Constructor arguments are only checked and logged, never
 * rejected.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.Activity;
import android.content.Intent;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.CategoryBrowseLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Utils.AppUtils;

public class RecommendationLauncher {
    private static final String TAG = "RecommendationLauncher";
    private static final boolean DEBUG_ENABLED = true;
    /**
     * Package-private so LaunchTask and HomeScreenInitTask can read it directly.
     */
    TvHomeScreenActivity homeScreen;
    String mediaId;
    int cpId = -1;
    private MEDIA_TYPE mediaType;
    private String categoryTitle;

    public RecommendationLauncher(String mediaId, int cpId, MEDIA_TYPE mediaType, TvHomeScreenActivity homeScreen) {
        this.mediaId = mediaId;
        this.cpId = cpId;
        this.mediaType = mediaType;
        this.homeScreen = homeScreen;
        validateArguments();
    }

    private void initHomeScreen()
    {
        DebugLog.verbose(TAG, "Init homescreen gui");

        Activity activity = homeScreen;
        if(activity != null)
        {
            activity.runOnUiThread(new HomeScreenInitTask(this));
        }
    }

    final void showCategory()
    {
        DebugLog.verbose(TAG, "Show category activity");

        // categoryTitle is null unless setCategoryTitle was called before launch.
        CategoryBrowseLauncher.start(homeScreen, mediaId, categoryTitle, -1, -1, null, -1);
        initHomeScreen();
    }

    final void showMediaDetails()
    {
        DebugLog.verbose(TAG, "Licence isn't proper or error occured - show details activity");
        // Without an activity nothing starts and the home screen is not set up again.
        if (homeScreen == null) {
            return;
        }
        Intent detailsIntent = new Intent(homeScreen, MediaCardActivity.class);
        detailsIntent.putExtra("keyMediaId", mediaId);
        detailsIntent.putExtra("keyMediaCpId", cpId);
        detailsIntent.putExtra("keyMediaType", mediaType);
        detailsIntent.putExtra("launchPlayerWithAutoPlayFromTvReco", true);
        detailsIntent.putExtra("appeventsSourceViewId", -1);
        Activity activity = homeScreen;
        if (activity != null) {
            activity.startActivity(detailsIntent);
        }

        initHomeScreen();
    }

    private void validateArguments() {
        if(homeScreen == null) {
            if (DEBUG_ENABLED) {
                DebugLog.debug(TAG, "HOME SCREEN ACTIVITY NULL! ALL MAN ON BOARD, RED ALERT! THIS IS NOT A DRILL!");
            }
            AppUtils.logException("Recommendation launch home screen activity null! ", new Exception());
        }

        // Invalid ids only produce a debug log; the launcher still proceeds with them.
        if (cpId < 0 ||
                mediaId == null) {
            if (DEBUG_ENABLED) {
                DebugLog.debug(TAG, "media Id or cpid invalid! id: " +
                        mediaId + ", cpid: " + cpId);
            }
        }
    }

    public void setCategoryTitle(String categoryTitle)
    {
        this.categoryTitle = categoryTitle;
    }

    public void launch()
    {
        // Returns at once; the activity starts on the new thread and the content setup follows
        // later on the UI thread.
        new Thread(new LaunchTask(this)).start();
    }



}
