/*
 * Starts the welcome screen advert on the UI thread, passing WelcomeScreenManager the main
 * activity's welcomeAdvert and welcomeAdvertContainer fields, reached through the owning
 * NetworkCheckRunnable.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.Common.WelcomeScreenAdvert.WelcomeScreenManager;

class WelcomeAdvertRunnable implements Runnable {
    final NetworkCheckRunnable owner;

    WelcomeAdvertRunnable(NetworkCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WelcomeScreenManager.start(owner.activity.welcomeAdvert, owner.activity.welcomeAdvertContainer);
    }
}
