/*
 * Starts the live overview screen for a media id. It picks the tablet activity when
 * Screen.isTablet reports a tablet and the mobile activity otherwise. Both entry points build the
 * same intent with the mediaId and appeventsSourceViewId extras and the request code 5003.
 * launchFromFragment starts it through the fragment, so the result is delivered to that fragment's
 * onActivityResult rather than the activity's.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import pl.prinodex.flexigui.utils.Screen;

public class LiveOverviewLauncher {


    public static void launch(String mediaID, Activity context, int appeventsSourceViewId) {

        Class<?> activityClass;

        if(Screen.isTablet(context)) {
            activityClass = LiveOverviewTabletActivity.class;
        }else{
            activityClass = LiveOverviewMobileActivity.class;
        }

        Intent myIntent = new Intent(context, activityClass);
        myIntent.putExtra("mediaId", mediaID);
        myIntent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        context.startActivityForResult(myIntent, 5003);
    }

    public static void launchFromFragment(String mediaID, Activity context, Fragment fragment, int appeventsSourceViewId) {

        Class<?> activityClass;

        if(Screen.isTablet(context)) {
            activityClass = LiveOverviewTabletActivity.class;
        }else{
            activityClass = LiveOverviewMobileActivity.class;
        }

        Intent myIntent = new Intent(context, activityClass);
        myIntent.putExtra("mediaId", mediaID);
        myIntent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        fragment.startActivityForResult(myIntent, 5003);
    }

}
