/*
 * Item click handler for the left drawer: it closes the left drawer, then in offline mode shows
 * the offline dialog, and otherwise runs LeftDrawerActionRunnable for the tapped index 200 ms
 * later.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import pl.quadetec.ipla.General.IplaProcess;

class LeftDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerManager manager;

    LeftDrawerItemClickListener(NavigationDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        manager.drawerLayout.closeDrawer(Gravity.LEFT);
        if (IplaProcess.getInstance().isOfflineModeEnabled()) {
            manager.showOfflineDialog();
        } else {
            // The Handler uses the calling thread's Looper, so the action runs on this thread
            // after the drawer has started closing.
            new Handler().postDelayed(new LeftDrawerActionRunnable(this, index), 200L);
        }
    }
}
