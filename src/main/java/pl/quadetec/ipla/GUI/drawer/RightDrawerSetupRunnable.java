/*
 * Builds the right drawer. It loads the right titles, finds the right ListView, fills a new list
 * with logged-in or guest entries, and wraps it in a new RightDrawerAdapter stored on the owner.
 * It then sets the click listener matching the same login state. Any exception silently stops the
 * setup partway, which can leave some owner fields set and others not.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.widget.ListView;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;

class RightDrawerSetupRunnable implements Runnable {

	final NavigationDrawerManager owner;

	RightDrawerSetupRunnable(NavigationDrawerManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			this.owner.rightTitles = MainActivity.getInstance().getResources()
					.getStringArray(R.array.right_drawer_titles);
			this.owner.rightList = (ListView) this.owner.drawerLayout
					.findViewById(R.id.main_screen_right_drawer);
			ArrayList<SubCategoryItem> items = new ArrayList<SubCategoryItem>();
			if (AccountManager.getInstance().isLoggedIn()) {
				this.owner.addLoggedInItems(items);
			} else {
				this.owner.addGuestItems(items);
			}
			// Built with the application context, not the activity.
			this.owner.rightAdapter = new RightDrawerAdapter(MainActivity.getInstance().getApplicationContext(),
					items);
			this.owner.rightList.setAdapter(this.owner.rightAdapter);
			if (AccountManager.getInstance().isLoggedIn()) {
				this.owner.rightList.setOnItemClickListener(this.owner.rightItemListener);
			} else {
				this.owner.rightList.setOnItemClickListener(this.owner.guestItemListener);
			}

		} catch (Exception ignored) {
		}
	}
}
