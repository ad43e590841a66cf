/*
 * A Timer callback that moves the drawer check from the Timer's background thread onto the main
 * activity's UI thread. Exceptions and OutOfMemoryError while posting are swallowed so the Timer
 * thread keeps running for later tasks.
 */
package pl.quadetec.ipla.GUI.drawer;

import java.util.TimerTask;

import pl.quadetec.ipla.GUI.MainActivity;

class DrawerStateTask extends TimerTask {

    final DrawerListener owner;

    DrawerStateTask(DrawerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            MainActivity.getInstance().runOnUiThread(new DrawerStateRunnable(this));
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
    }
}
