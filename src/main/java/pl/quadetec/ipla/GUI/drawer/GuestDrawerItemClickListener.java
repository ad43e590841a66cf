/*
 * Item click handler for the right drawer's guest rows: it closes the right drawer, then in
 * offline mode shows the offline dialog, and otherwise runs the row's GuestDrawerActionRunnable
 * 200 ms later.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import pl.quadetec.ipla.General.IplaProcess;

class GuestDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerManager manager;

    GuestDrawerItemClickListener(NavigationDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        manager.drawerLayout.closeDrawer(Gravity.RIGHT);
        if (IplaProcess.getInstance().isOfflineModeEnabled()) {
            manager.showOfflineDialog();
        } else {
            // new Handler() binds to the calling thread's Looper, so the action runs on this
            // thread after the closeDrawer call has started.
            new Handler().postDelayed(new GuestDrawerActionRunnable(this, index), 200L);
        }
    }
}
