/*
 * Starts the screen saver for an activity. When offline, it passes the activity to
 * onActivityPaused instead. Otherwise it loads categories with a callback that can open the screen
 * saver screen.
 */
package pl.quadetec.ipla.General.session;

import android.app.Activity;

import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class ScreenSaverStartTask implements Runnable {

    final ScreenSaverManager screenSaver;

    final Activity activity;

    ScreenSaverStartTask(ScreenSaverManager parent, Activity activity) {
        this.screenSaver = parent;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ConnectionUtils.isConnected()) {
            screenSaver.onActivityPaused(activity);
            return;
        }
        screenSaver.loadCategories(new ScreenSaverCategoriesCallback(ScreenSaverStartTask.this));
    }
}
