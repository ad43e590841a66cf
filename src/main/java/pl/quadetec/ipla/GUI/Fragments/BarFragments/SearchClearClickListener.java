/*
 * Click handler set on the menu bar's search area. When an activity exists and
 * checkOfflineAvailable(true) returns false, it closes the drawers and makes the bar visible
 * through the fragment navigator. Otherwise it does nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.os.Bundle;
import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;

class SearchClearClickListener implements View.OnClickListener {
    final MainMenuBarFragment fragment;

    SearchClearClickListener(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.getInstance() != null && !MainActivity.getInstance().checkOfflineAvailable(true)) {
            Bundle args = new Bundle();
            args.putString("searchedText", "");
            MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
            // getFragmentNavigator() is checked separately because it can be null while the activity exists.
            if (MainActivity.getInstance().getFragmentNavigator() != null) {
                MainActivity.getInstance().getFragmentNavigator().setBarVisible(true);
            }
        }
    }
}
