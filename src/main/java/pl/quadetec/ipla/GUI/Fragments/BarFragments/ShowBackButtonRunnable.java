/*
 * Posted by hideMenu's path once the 100 ms fade-out ends. It hides the slide button (GONE), shows
 * the back button and fades it in.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;

class ShowBackButtonRunnable implements Runnable {
    final MainMenuBarFragment fragment;

    ShowBackButtonRunnable(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void run() {
        this.fragment.slideMenuButton.setVisibility(View.GONE);
        this.fragment.backMenuButton.setVisibility(View.VISIBLE);
        this.fragment.backMenuButton.startAnimation(this.fragment.showAnimation);
        // Clears the fillAfter that updateMenuButtons set on the shared animations.
        this.fragment.showAnimation.setFillAfter(false);
        this.fragment.hideAnimation.setFillAfter(false);
    }
}
