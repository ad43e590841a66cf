package pl.quadetec.ipla.GUI.Common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * "Update" button of the force-update dialog: opens the app's page in the store app, or in the
 * browser when no store app is installed.
 */
class ShowSectionTask implements View.OnClickListener {
    final ForceUpdateDialog dialog;
    final FragmentActivity activity;

    ShowSectionTask(ForceUpdateDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
