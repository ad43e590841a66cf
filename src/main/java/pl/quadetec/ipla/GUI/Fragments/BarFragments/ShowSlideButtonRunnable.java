package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;

/**
 * Runs once the fade-out ends. It swaps the back button (GONE) for the slide button (VISIBLE)
 * and fades it in.
 */
class ShowSlideButtonRunnable implements Runnable {
    final MainMenuBarFragment fragment;

    ShowSlideButtonRunnable(MainMenuBarFragment mainMenuBarFragment) {
        this.fragment = mainMenuBarFragment;
    }

    @Override
    public void run() {
        this.fragment.backMenuButton.setVisibility(View.GONE);
        this.fragment.slideMenuButton.setVisibility(View.VISIBLE);
        this.fragment.slideMenuButton.startAnimation(this.fragment.showAnimation);
        // Clears fill-after so later fades do not keep their final frame.
        this.fragment.showAnimation.setFillAfter(false);
        this.fragment.hideAnimation.setFillAfter(false);
    }
}
