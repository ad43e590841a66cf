/*
 * Handles the end of a data reload after relogin on a BaseActivity: it logs the outcome, clears
 * the activity's dataReloading flag and posts a user-changed event, whatever the success value.
 */
package pl.quadetec.ipla.GUI.Common;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.tasks.ResultCallback;

class BaseActivityReloginCallback implements ResultCallback {
    final BaseActivity activity;

    BaseActivityReloginCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean loadSuccess) {
        DebugLog.verbose(activity.TAG, "Base relogin data reload finished, success: " + loadSuccess);
        this.activity.dataReloading = false;
        LoginHelper.postUserChangedEvent(false, true);
    }
}
