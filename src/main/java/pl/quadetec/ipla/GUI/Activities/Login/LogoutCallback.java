/*
 * After the logout task chain ends, posts a user-changed event marked as a logout and not
 * automatic, whatever the outcome.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import pl.quadetec.ipla.General.tasks.ResultCallback;

/**
 * Callback po metodzie logout metody.
 */
final class LogoutCallback implements ResultCallback {

    @Override
    public void onFinished(boolean success) {
        LoginHelper.postUserChangedEvent(true, false);
    }
}
