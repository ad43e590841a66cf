/*
 * Polls every 500 ms until the input method reports that it accepts text, then shows the recent
 * search terms as completions. The fragment's mainHandler and keyboardWaitCount hold the polling
 * state.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

// Ask for recent search terms, after the keyboard is shown
class KeyboardPollRunnable implements Runnable {

    final TvSearchFragment fragment;

    KeyboardPollRunnable(TvSearchFragment self) {
        fragment = self;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // On success the counter goes back to 0. Otherwise the runnable reposts itself while the
        // count is below 500, so the first failed run sees 0 and the run that sees 500 stops.
        if (imm.isAcceptingText()) {
            fragment.displayCompletions(fragment.getRecentSearchTerms());
            fragment.keyboardWaitCount = 0;
        } else {
            if (fragment.keyboardWaitCount < 500) {
                // At most try 500 times (once every 500 ms)
                fragment.mainHandler.postDelayed(this, 500);
            }
            // The counter is only reset on success, so once it has passed 500, later polls run
            // once and do not repost.
            fragment.keyboardWaitCount += 1;
        }
    }
}
