/*
 * Initialises the newsletter manager only when a connection is present, then always posts
 * WelcomeAdvertRunnable to the UI thread, so the welcome advert starts whatever the connectivity.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.General.session.NewsletterManager;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class NetworkCheckRunnable implements Runnable {
    final MainActivity activity;

    NetworkCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ConnectionUtils.isConnected()) {
            NewsletterManager.getInstance().init();
        }

        activity.runOnUiThread(new WelcomeAdvertRunnable(this));
    }
}
