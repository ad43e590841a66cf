/*
 * Item click handler for the right drawer's logged-in rows: it closes the right drawer, then in
 * offline mode shows the offline dialog, and otherwise runs RightDrawerActionRunnable for the
 * tapped index 200 ms later.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import pl.quadetec.ipla.General.IplaProcess;

class RightDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerManager manager;

    RightDrawerItemClickListener(NavigationDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        manager.drawerLayout.closeDrawer(Gravity.RIGHT);
        if (IplaProcess.getInstance().isOfflineModeEnabled()) {
            manager.showOfflineDialog();
        } else {
            // The Handler uses the calling thread's Looper, and the runnable checks again that the
            // activity is still alive when it runs.
            new Handler().postDelayed(new RightDrawerActionRunnable(this, index), 200L);
        }
    }
}
