/*
 * Starts the VOD media card screen, choosing the tablet or mobile activity with Screen.isTablet
 * and always passing the media id and event source id as extras. The three entry points differ
 * only in the extras they add and in how they start the activity.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import pl.prinodex.flexigui.utils.Screen;

public class VodOverviewLauncher {

    /**
     * Uses startActivityForResult with request code 5005, so the calling activity gets the result
     * in onActivityResult under that code. The other two methods start from a plain Context and
     * get no result.
     */
    public static void launch (String mediaId, Activity activity, int appeventsSource) {

        // Each method repeats this same class choice, so a new screen variant has to be added in
        // all three.
        final Class clazz = Screen.isTablet(activity) ?
                VodOverviewTabletActivity.class : VodOverviewMobileActivity.class;
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("appeventsSourceViewId", appeventsSource);
        activity.startActivityForResult(intent, 5005);
    }

    /**
     * Adds the "startFromDownloads" extra to the two common ones.
     */
    public static void launchFromDownloads (String mediaId, Context context, int appeventsSource, boolean shouldStartFromDownloads) {

        final Class clazz = Screen.isTablet(context) ?
                VodOverviewTabletActivity.class : VodOverviewMobileActivity.class;
        Intent intent = new Intent(context, clazz);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("appeventsSourceViewId", appeventsSource);
        intent.putExtra("startFromDownloads", shouldStartFromDownloads);
        context.startActivity(intent);
    }

    /**
     * Starts activity with given parameters.
     *
     * @param mediaId Id of the media to be displayed.
     * @param context Context starting the activity.
     * @param appeventsSource Appevents source identifier.
     * @param shouldStartFromDownloads Passed as the "startFromDownloads" extra.
     * @param autoplay Passed as the "autoplay" extra.
     */
    public static void launchWithAutoplay(String mediaId, Context context, int appeventsSource, boolean shouldStartFromDownloads, boolean autoplay) {
        final Class clazz = Screen.isTablet(context) ?
                VodOverviewTabletActivity.class : VodOverviewMobileActivity.class;
        Intent intent = new Intent(context, clazz);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("appeventsSourceViewId", appeventsSource);
        intent.putExtra("startFromDownloads", shouldStartFromDownloads);
        intent.putExtra("autoplay", autoplay);
        context.startActivity(intent);
    }
}
