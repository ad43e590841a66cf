package pl.quadetec.ipla.GUI.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * Swipe lock of the left drawer. Locked, the closed drawer does not open on an edge swipe; the
 * menu bar button still opens it, since openDrawer ignores the lock. Unlocked, the open drawer can
 * be swiped closed.
 */
public class DrawerLockController {

    private final DrawerLayout drawerLayout;

    DrawerLockController(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public boolean isEnabled() {
        return drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    public void setLocked(boolean locked) {
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }
}
