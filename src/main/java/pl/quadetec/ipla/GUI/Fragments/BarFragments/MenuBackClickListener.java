/*
 * Click handler held by MainMenuBarFragment.backClickListener. When the left drawer is closed it
 * plays the slide-out animation, then calls navigate with item id 3.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.Gravity;
import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;

class MenuBackClickListener implements View.OnClickListener {
    final MainMenuBarFragment fragment;

    MenuBackClickListener(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void onClick(View view) {
        if (!MainActivity.getInstance().getNavigationController().getDrawerLayout().isDrawerOpen(Gravity.LEFT)) {
            this.fragment.animateSlideButton(false);
        }
        this.fragment.navigate(3);
    }
}
