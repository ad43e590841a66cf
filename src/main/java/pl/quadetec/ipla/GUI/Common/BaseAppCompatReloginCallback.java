/*
 * Finishes a relogin data reload on a BaseAppCompatActivity: it logs whether the reload succeeded,
 * clears dataReloading so the activity no longer counts as reloading, and posts a user-changed
 * event even on failure.
 */
package pl.quadetec.ipla.GUI.Common;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.tasks.ResultCallback;

class BaseAppCompatReloginCallback implements ResultCallback {
    final BaseAppCompatActivity activity;

    BaseAppCompatReloginCallback(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean loadSuccess) {
        DebugLog.verbose(activity.TAG, "Base relogin data reload finished, success: " + loadSuccess);
        this.activity.dataReloading = false;
        LoginHelper.postUserChangedEvent(false, true);
    }
}
