package pl.quadetec.ipla.Widgets;

import pl.quadetec.ipla.GUI.Fragments.BarFragments.SearchBarFragment;
import pl.quadetec.ipla.GUI.MainActivity;

/**
 * Shows and focuses the search bar. Does nothing while the main activity or its getFragmentNavigator()
 * result is null.
 */
final class ShowBarRunnable implements Runnable {
    @Override
    public void run() {
        if (MainActivity.getInstance() != null && MainActivity
                .getInstance().getFragmentNavigator() != null) {
            MainActivity.getInstance().getFragmentNavigator().setBarVisible(true);
            SearchBarFragment searchBarFragment = MainActivity
                    .getInstance().getFragmentNavigator().getSecondaryBar();

            // The fragment may not exist yet, so focus is only requested when it does.
            if (searchBarFragment != null) {
                searchBarFragment.requestSearchFocus();
            }
        }

    }
}
