/*
 * Starts OfflineActivity with two boolean extras: whether the download directory is ready and
 * whether the app is already in offline mode. OfflineActivity reads both only on first creation,
 * to pick which launch notice to show, if any.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Activities.navigation.ActivityLauncher;

public class OfflineActivityLauncher {

    public static void start(FragmentActivity activity, boolean downloadDirResult,
                             boolean alreadyInOfflineMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(OfflineActivity.EXTRA_DOWNLOAD_DIR_READY, downloadDirResult);
        bundle.putBoolean(OfflineActivity.EXTRA_ALREADY_IN_OFFLINE_MODE, alreadyInOfflineMode);
        ActivityLauncher.startActivity(activity, OfflineActivity.class, bundle);
    }
}
