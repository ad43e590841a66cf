/*
 * Task-chain callback that starts the waiting loader thread once the account tasks finish, whether
 * or not they succeeded.
 */
package pl.quadetec.ipla.Widgets.Category.Content;

import pl.quadetec.ipla.General.tasks.ResultCallback;

class AccountStartCallback implements ResultCallback {
    final Thread thread;
    final WidgetContentLoader loader;

    AccountStartCallback(WidgetContentLoader loader, Thread thread) {
        this.loader = loader;
        this.thread = thread;
    }

    @Override
    public void onFinished(boolean success) {
        // A Thread can be started only once, so a second call would throw
        // IllegalThreadStateException.
        thread.start();
    }
}
