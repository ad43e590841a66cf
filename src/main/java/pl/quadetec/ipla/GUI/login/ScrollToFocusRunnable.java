/*
 * Scrolls the horizontal container of the active login-form field fully to the right, showing the
 * end of its text. TvLoginFragment.scrollToActiveField posts it with a delay.
 */
package pl.quadetec.ipla.GUI.login;

import android.view.View;

class ScrollToFocusRunnable implements Runnable {

    final TvLoginFragment fragment;

    ScrollToFocusRunnable(TvLoginFragment listener) {
        this.fragment = listener;
    }

    @Override
    public void run() {
        if (fragment.getActiveField() == fragment.loginEditText) {
            fragment.loginScroll.fullScroll(View.FOCUS_RIGHT);
        } else if (fragment.getActiveField() == fragment.passwordEditText) {
            fragment.passwordScroll.fullScroll(View.FOCUS_RIGHT);
        }
    }

}
