/*
 * When run, creates a Handler bound to the current thread's Looper and stores it as the owner's
 * webHandler.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.os.Handler;

class CreateHandlerRunnable implements Runnable {

    final WelcomeScreenManager owner;

    CreateHandlerRunnable(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webHandler = new Handler();
    }
}
