/*
 * When run, passes the static MainActivity.instance to PopupQueue.setPopupIfEmpty.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.GUI.Common.PopupQueue;

class MainStartRunnable implements Runnable {
    final MainActivity activity;

    MainStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupQueue.setPopupIfEmpty(MainActivity.instance);
    }
}
