/*
 * Task-chain callback that starts the waiting loader thread after the minimal startup tasks
 * finish, ignoring the success flag.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class NotLoggedInStartCallback implements ResultCallback {
    final Thread thread;
    final WidgetContentLoader loader;

    NotLoggedInStartCallback(WidgetContentLoader loader, Thread thread) {
        this.loader = loader;
        this.thread = thread;
    }

    @Override
    public void onFinished(boolean success) {
        thread.start();
    }

}
