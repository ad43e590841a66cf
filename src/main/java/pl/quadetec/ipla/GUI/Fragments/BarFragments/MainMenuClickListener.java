/*
 * Click handler for the user account area of the menu bar. It calls the fragment's navigate with
 * item id 5.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
    final MainMenuBarFragment fragment;

    MainMenuClickListener(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.navigate(5);
    }
}
