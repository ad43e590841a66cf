/*
 * Runs on the UI thread a second after a drawer state change and brings the navigation
 * controller's lock in line with the left drawer. It reaches the manager through the
 * DrawerStateTask and DrawerListener owner chain.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import pl.quadetec.ipla.GUI.MainActivity;

class DrawerStateRunnable implements Runnable {

    final DrawerStateTask owner;

    DrawerStateRunnable(DrawerStateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.owner.owner
                    .drawerState == DrawerLayout.STATE_SETTLING) {
                // A settle still in progress is left alone, and a later task scheduled by the next
                // state change handles it.
                return;
            }
            if (owner.owner.owner
                    .drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                // When the left drawer is open, it unlocks only a controller that reports itself
                // not enabled. When the drawer is closed, it locks only an enabled one.
                if (!MainActivity.getInstance().getNavigationController().getController().isEnabled()) {
                    MainActivity.getInstance().getNavigationController().getController().setLocked(false);
                }
            } else if (!owner.owner.owner
                    .drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                if (MainActivity.getInstance().getNavigationController().getController().isEnabled()) {
                    MainActivity.getInstance().getNavigationController().getController().setLocked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
