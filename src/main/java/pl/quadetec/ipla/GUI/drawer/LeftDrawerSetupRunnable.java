/*
 * Loads the left-drawer title array and finds the left ListView in the owner's drawer layout. It
 * stores both on the owner before calling initLeftDrawer, so they are set when that method runs.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.widget.ListView;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

class LeftDrawerSetupRunnable implements Runnable {

    final NavigationDrawerManager owner;

    LeftDrawerSetupRunnable(NavigationDrawerManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.titles = MainActivity.getInstance().getResources().getStringArray(R.array.left_drawer_titles);

        this.owner.leftList = (ListView) this.owner.drawerLayout.findViewById(R.id.main_screen_left_drawer);
        this.owner.initLeftDrawer();
    }
}
