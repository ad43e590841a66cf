/*
 * Used for the NO_DATA state: it gives the fragment a new empty item list, passes it to the
 * adapter if one exists, keeps the list visible and hides the parent's empty layout so the
 * header's own empty message shows.
 */
package pl.quadetec.ipla.GUI.Activities.Offline;

import android.view.View;

import java.util.ArrayList;

class ShowEmptyListRunnable implements Runnable {
	final OfflineFragment fragment;

	ShowEmptyListRunnable(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.items = new ArrayList<>();
		if (fragment.getAdapter() != null) {
			fragment.getAdapter().setItems(fragment.items);
		}
		fragment.mDownloadedMediaListRecyclerView.setVisibility(View.VISIBLE);
		fragment.mEmptyListLayout.setVisibility(View.GONE);
		fragment.setOfflineHeader();
	}
}
