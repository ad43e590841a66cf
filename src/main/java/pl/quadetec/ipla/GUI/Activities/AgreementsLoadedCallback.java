/*
 * Result callback that ignores its boolean and always posts RefreshAgreementsRunnable to the UI
 * thread, where the activity rereads rules and statuses.
 */
package pl.quadetec.ipla.GUI.Activities;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class AgreementsLoadedCallback
        implements ResultCallback {
    final MyAgreementsActivity activity;

    AgreementsLoadedCallback(MyAgreementsActivity myagreementsactivity) {
        activity = myagreementsactivity;
    }

    @Override
    public void onFinished(boolean flag) {
        activity.runOnUiThread(new RefreshAgreementsRunnable(this));
    }
}
