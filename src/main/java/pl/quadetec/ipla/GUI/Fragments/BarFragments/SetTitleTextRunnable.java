/*
 * Second half of the title crossfade started by MainMenuBarFragment.setTitle. After the 100 ms
 * fade-out, it sets the new clickable text and fades the title back in.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

class SetTitleTextRunnable implements Runnable {
    final MainMenuBarFragment fragment;
    final String text;

    SetTitleTextRunnable(MainMenuBarFragment mainMenuBarFragment, String text) {
        this.fragment = mainMenuBarFragment;
        this.text = text;
    }

    @Override
    public void run() {
        // The literal 2 equals MainMenuBarFragment.TEXT_FLAGS.
        this.fragment.title.setText(IplaTextUtils.setClickableSpan(this.text.toString(), this.fragment.titleSpan, 0, 2));
        this.fragment.title.startAnimation(this.fragment.showAnimation);
    }
}
