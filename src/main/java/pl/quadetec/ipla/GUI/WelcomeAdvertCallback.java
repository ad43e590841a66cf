/*
 * Callback2 implementation whose run releases the main activity's welcome advert and only
 * afterwards shows the activity's startup popups.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.Common.WelcomeScreenAdvert.Callback2;

class WelcomeAdvertCallback implements Callback2 {
    final MainActivity activity;

    WelcomeAdvertCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseWelcomeAdvert();
        activity.showStartupPopups();
    }
}
