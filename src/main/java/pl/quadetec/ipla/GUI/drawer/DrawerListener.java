/*
 * Reacts to drawer events for the NavigationDrawerManager it is given. Opening or closing
 * refreshes the drawer view, and opening also builds the left drawer when a connection exists and
 * subcategories are not yet loaded. Each state change is stored on the owner. While the drawer
 * settles with the left list visible and the right list hidden, it locks the navigation controller
 * if the left drawer is open and unlocks it if not. Each change also schedules a DrawerStateTask
 * one second later to check the lock again.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import java.util.Timer;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class DrawerListener implements DrawerLayout.DrawerListener {

    final NavigationDrawerManager owner;

    /**
     * The daemon flag keeps this timer from holding the process open, and all scheduled
     * DrawerStateTasks run one after another on its single thread.
     */
    private final Timer stateTimer = new Timer(true);

    DrawerListener(NavigationDrawerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View view) {
        ScreenUtils.postViewUpdate(view);
        this.owner.leftList.invalidateViews();
        // The rebuild is retried on each open until SubCategoryManager reports it loaded. The
        // owner's stored selection index is then reapplied to the new adapter.
        if (ConnectionUtils.isConnected() && !SubCategoryManager.getInstance().isLoaded()) {
            this.owner.initLeftDrawer();
            this.owner.leftAdapter.setItemSelected(this.owner.leftSelectedIndex, true);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        ScreenUtils.postViewUpdate(view);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Stored before anything else because the delayed DrawerStateRunnable reads it to tell
        // whether a settle is still running.
        this.owner.drawerState = newState;
        if (newState == DrawerLayout.STATE_SETTLING && this.owner.leftList != null && this.owner.rightList != null && this.owner.rightList
                .getVisibility() == View.INVISIBLE && this.owner.leftList.getVisibility() == View.VISIBLE) {
            if (MainActivity.getInstance().getNavigationController() != null) {
                if (this.owner.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    MainActivity.getInstance().getNavigationController().getController().setLocked(true);
                } else {
                    MainActivity.getInstance().getNavigationController().getController().setLocked(false);
                }
            }
        }
        // This runs on every state change, including intermediate ones, so several checks can be
        // pending at once.
        this.stateTimer.schedule(new DrawerStateTask(this), 1000L);
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }
}
