/*
 * Once the auto-login task chain ends, posts a non-logout, automatic user-changed event, whatever
 * the outcome.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import pl.quadetec.ipla.General.tasks.ResultCallback;

/**
 * Callback po metodzie autoLogin metody.
 */
final class AutoLoginCallback implements ResultCallback {

    @Override
    public void onFinished(boolean success) {
        LoginHelper.postUserChangedEvent(false, true);
    }
}
