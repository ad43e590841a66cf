/*
 * Handles taps on the bar's left area, logo and title while the slide listener is active. With the
 * back button showing, it calls the navigator's goBack. Otherwise it may play the slide-out
 * animation and calls navigate with item id 3.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.Gravity;
import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.NavigationDrawerManager;

class SlideMenuClickListener implements View.OnClickListener {
    final MainMenuBarFragment fragment;

    SlideMenuClickListener(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void onClick(View view) {
        // While the back button shows, the tap navigates back instead of opening the menu.
        if (this.fragment.backMenuButton.getVisibility() == View.VISIBLE) {
            if (!(MainActivity.getInstance() == null || MainActivity.getInstance().getFragmentNavigator() == null)) {
                MainActivity.getInstance().getFragmentNavigator().goBack();
            }
        } else {
            if (!(MainActivity.getInstance() == null || MainActivity.getInstance().getNavigationController() == null)) {
                NavigationDrawerManager navController = MainActivity.getInstance().getNavigationController();
                // The slide-out animation runs only when there is no drawer layout or the left
                // drawer is not open.
                if (navController.getDrawerLayout() == null || !navController.getDrawerLayout().isDrawerOpen(Gravity.LEFT)) {
                    this.fragment.animateSlideButton(false);
                }
            }
            // Runs even without an activity instance, since navigate makes its own null checks.
            this.fragment.navigate(3);
        }
    }
}
